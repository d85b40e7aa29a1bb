/*
 * Binds ChangeNameDialogController's dialog layout through ButterKnife: six views are assigned to
 * the controller's fields, and three views get click listeners that call onNegativeClick,
 * onPositiveClick and onBackgroundClick. unbind clears every field and listener and throws if
 * called a second time.
 */
package ru.midavel.controller.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public class ChangeNameDialogController_ViewBinding implements Unbinder {
  private ChangeNameDialogController target;

  private View negativeView;

  private View positiveView;

  /**
   * The background has no controller field; this reference exists only so unbind can remove its
   * listener.
   */
  private View dialogBackgroundView;

  public ChangeNameDialogController_ViewBinding(final ChangeNameDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // The negative button is both a field and a click target, so it is looked up once as a plain
    // View and then cast; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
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
    // A tap on the dialog background ends the same way as the negative button, since both handlers
    // call presenter.cancel.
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
    ChangeNameDialogController target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of calling
    // setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
