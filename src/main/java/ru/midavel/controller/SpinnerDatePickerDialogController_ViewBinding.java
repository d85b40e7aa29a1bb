/*
 * Binds a date picker dialog's DatePicker, title, ok view and cancel view into a
 * SpinnerDatePickerDialogController, and clears them on unbind.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class SpinnerDatePickerDialogController_ViewBinding implements Unbinder {
  private SpinnerDatePickerDialogController target;

  public SpinnerDatePickerDialogController_ViewBinding(SpinnerDatePickerDialogController target,
      View source) {
    this.target = target;

    // These ids carry a dialog-specific prefix rather than the shared title and button ids the
    // other dialog bindings use, so this layout's views are looked up by their own names.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.dialog_spinner_date_picker_date_picker, "field 'datePicker'", DatePicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_spinner_date_picker_title, "field 'title'", TextView.class);
    // Ok and cancel are plain Views, and no listener is attached to them here.
    target.okButton = Utils.findRequiredView(source, R.id.dialog_spinner_date_picker_ok_button, "field 'okButton'");
    target.cancelButton = Utils.findRequiredView(source, R.id.dialog_spinner_date_picker_cancel_button, "field 'cancelButton'");
  }

  @Override
  public void unbind() {
    SpinnerDatePickerDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.title = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
