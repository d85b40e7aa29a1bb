/*
 * Binds the restore-password dialog's views into a RestorePasswordController. The bound views are
 * the title, message, input field, the two buttons and the content container. Clicks on the
 * negative button, the positive button and the dialog background are forwarded to onNegativeClick,
 * onPositiveClick and onBackgroundClick. All views are required, so a missing one makes the
 * constructor throw. unbind clears the fields, detaches all three listeners and may run only once.
 */
package ru.midavel.controller.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class RestorePasswordController_ViewBinding implements Unbinder {
  private RestorePasswordController target;

  /**
   * These references let unbind detach listeners, and dialogBackgroundView is the only handle on
   * the background since it has no controller field.
   */
  private View negativeView;

  private View positiveView;

  private View dialogBackgroundView;

  public RestorePasswordController_ViewBinding(final RestorePasswordController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // One lookup both fills the negative field and wires its handler. castView confirms the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    // The positive button follows the same pattern as the negative one, with taps going to
    // onPositiveClick.
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
    // The background is bound only for its click and has no target field. Its taps go to
    // onBackgroundClick, separate from the dialogContent container bound above.
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'onBackgroundClick'");
    dialogBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    final RestorePasswordController target = this.target;
    // target is nulled before clearing, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.edit = null;
    target.negative = null;
    target.positive = null;
    target.dialogContent = null;

    // All three click views are required by the constructor, so they are never null here and are
    // cleared without checks.
    this.negativeView.setOnClickListener(null);
    this.negativeView = null;
    this.positiveView.setOnClickListener(null);
    this.positiveView = null;
    this.dialogBackgroundView.setOnClickListener(null);
    this.dialogBackgroundView = null;
  }
}
