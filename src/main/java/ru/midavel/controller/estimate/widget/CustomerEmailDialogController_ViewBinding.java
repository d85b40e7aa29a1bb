/*
 * Attaches a CustomerEmailDialogController to its layout. The title, message, EditText input, both
 * buttons and the content container are found by id and written into the controller, and taps on
 * the negative, positive and background views go to the controller's three click handlers. The
 * views that have listeners are also held in this object, so that unbind can remove those
 * listeners after it clears the controller's view fields. Binding happens once, in the
 * constructor; unbind works once and throws if it is repeated.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerEmailDialogController_ViewBinding implements Unbinder {
  private CustomerEmailDialogController target;

  private View negativeView;

  private View positiveView;

  private View dialogBackgroundView;

  public CustomerEmailDialogController_ViewBinding(final CustomerEmailDialogController target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The controller reads the entered text through this field. findRequiredViewAsType throws
    // IllegalStateException if the id is absent or the view is not an EditText.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has finished handling
    // the current one, so a double tap runs onNegativeClick only once.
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
    // In this dialog, dialog_content must be a LinearLayout, whereas the approve dialog expects a
    // FrameLayout. Any other type makes the cast fail during binding.
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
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
    CustomerEmailDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a later unbind call hits the check above instead of nulling the
    // fields again.
    this.target = null;

    target.title = null;
    target.message = null;
    target.edit = null;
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
