/*
 * Binds a dialog with a spinner and a text field into a SpinnerAndEditTextDialogController: the
 * content view, title, spinner, two button views, the EditText and its TextInputLayout. Unbind
 * nulls each of those fields once and then refuses further calls.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class SpinnerAndEditTextDialogController_ViewBinding implements Unbinder {
  private SpinnerAndEditTextDialogController target;

  public SpinnerAndEditTextDialogController_ViewBinding(SpinnerAndEditTextDialogController target,
      View source) {
    this.target = target;

    // Lookups run in this order and stop at the first missing or mistyped view with
    // IllegalStateException, leaving later fields unset.
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negativeButton'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positiveButton'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // The EditText and its Material TextInputLayout have separate ids and are bound separately, so
    // the layout must contain both.
    target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'editTextLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SpinnerAndEditTextDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContent = null;
    target.title = null;
    target.spinner = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.editText = null;
    target.editTextLayout = null;
  }
}
