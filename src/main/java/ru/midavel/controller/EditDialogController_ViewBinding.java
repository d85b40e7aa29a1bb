/*
 * Binds an edit dialog's title, message, text field, two buttons and content container into an
 * EditDialogController, and forwards taps on the buttons to its onNegativeClick and
 * onPositiveClick. Unbind clears the fields and detaches both listeners, and may run only once.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EditDialogController_ViewBinding implements Unbinder {
  private EditDialogController target;

  /**
   * Held so unbind can remove the button listeners without going through the controller's fields,
   * which it nulls first.
   */
  private View negativeButtonView;
  private View positiveButtonView;

  public EditDialogController_ViewBinding(EditDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeButtonView = view;
    // Debouncing drops a second tap that arrives before the re-enable posted by the first tap has
    // run, so a quick double tap calls onNegativeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    // Unlike the alert dialog binding, the content view must be a LinearLayout here, or binding
    // fails.
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.edit = null;
    target.negative = null;
    target.positive = null;
    target.dialogContent = null;

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
