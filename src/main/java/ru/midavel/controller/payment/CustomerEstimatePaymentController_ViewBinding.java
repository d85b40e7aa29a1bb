/*
 * Binds a dialog-style CustomerEstimatePaymentController: title, message and edit texts, positive
 * and negative buttons, and dialog content and background views all go into the controller's
 * fields. The positive button calls done and the negative button calls onNegativeClick. Each
 * button is both stored on the controller and kept here, so unbind can remove its listener.
 */
package ru.midavel.controller.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerEstimatePaymentController_ViewBinding implements Unbinder {
  private CustomerEstimatePaymentController target;

  private View positiveView;

  private View negativeView;

  public CustomerEstimatePaymentController_ViewBinding(
      final CustomerEstimatePaymentController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    // The view is fetched untyped once. castView then checks that it is a Button for the field,
    // and that same object receives the listener. The description names both uses, so a missing-id
    // error reports the field and the method.
    view = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton' and method 'done'");
    target.positiveButton = Utils.castView(view, R.id.positive, "field 'positiveButton'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debounced, so a fast double tap on the positive button triggers done only once.
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "field 'negativeButton' and method 'onNegativeClick'");
    target.negativeButton = Utils.castView(view, R.id.negative, "field 'negativeButton'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    // dialogContent and dialogBackground are plain Views with no listener attached here.
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
  }

  @Override
  public void unbind() {
    CustomerEstimatePaymentController target = this.target;
    // Throws on a second unbind, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.edit = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.dialogContent = null;
    target.dialogBackground = null;

    // positiveView is the same object that was stored as target.positiveButton. Nulling that field
    // above leaves the listener in place, so it is removed here through the saved reference.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
  }
}
