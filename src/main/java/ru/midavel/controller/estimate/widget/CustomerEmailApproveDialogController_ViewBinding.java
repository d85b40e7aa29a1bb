/*
 * Connects a CustomerEmailApproveDialogController to its inflated layout. The constructor looks up
 * the title, message, both buttons and the content frame by id, writes them into the controller,
 * and sends taps on the negative, positive and background views to the controller's three
 * handlers. The three clicked views are also kept in this object so that unbind can detach their
 * listeners. The constructor must run before any handler can fire, and unbind works once: it
 * clears the controller's view fields and then the listeners.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerEmailApproveDialogController_ViewBinding implements Unbinder {
  private CustomerEmailApproveDialogController target;

  /**
   * Kept only so that unbind can remove the click listener after the controller's own negative
   * field has been nulled.
   */
  private View negativeView;

  private View positiveView;

  private View dialogBackgroundView;

  public CustomerEmailApproveDialogController_ViewBinding(
      final CustomerEmailApproveDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // findRequiredView throws IllegalStateException, quoting this description, if the layout has
    // no view with this id. A missing button therefore fails during binding rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveClick();
      }
    });
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", FrameLayout.class);
    // The background has a click handler but no controller field, so dialogBackgroundView here is
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'onBackgroundClick'");
    dialogBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerEmailApproveDialogController target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.negative = null;
    target.positive = null;
    target.dialogContent = null;

    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    dialogBackgroundView.setOnClickListener(null);
    dialogBackgroundView = null;
  }
}
