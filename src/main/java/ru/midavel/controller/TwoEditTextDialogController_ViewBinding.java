/*
 * Binds a dialog with two text inputs into a TwoEditTextDialogController: the title, message, two
 * button views, two TextInputLayouts, the two text fields inside them and the content view. Unbind
 * nulls all nine fields and works only once.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class TwoEditTextDialogController_ViewBinding implements Unbinder {
  private TwoEditTextDialogController target;

  public TwoEditTextDialogController_ViewBinding(TwoEditTextDialogController target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive, "field 'positiveButton'", TextView.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negativeButton'", TextView.class);
    // Each input has a layout and a field bound from separate first and second ids, so a layout
    // missing either part fails at construction.
    target.firstInputLayout = Utils.findRequiredViewAsType(source, R.id.first_text_input_layout, "field 'firstInputLayout'", TextInputLayout.class);
    target.secondInputLayout = Utils.findRequiredViewAsType(source, R.id.second_text_input_layout, "field 'secondInputLayout'", TextInputLayout.class);
    // The text fields are typed only as TextView, so an EditText or any other TextView subclass in
    // the layout satisfies the cast.
    target.firstEditText = Utils.findRequiredViewAsType(source, R.id.first_edit_text, "field 'firstEditText'", TextView.class);
    target.secondEditText = Utils.findRequiredViewAsType(source, R.id.second_edit_text, "field 'secondEditText'", TextView.class);
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
  }

  @Override
  public void unbind() {
    TwoEditTextDialogController target = this.target;
    // The null check makes a second unbind throw IllegalStateException instead of repeating the
    // clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.firstInputLayout = null;
    target.secondInputLayout = null;
    target.firstEditText = null;
    target.secondEditText = null;
    target.dialogContent = null;
  }
}
