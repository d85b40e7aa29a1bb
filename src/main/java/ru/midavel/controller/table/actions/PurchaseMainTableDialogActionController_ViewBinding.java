/*
 * Takes the done checkbox and the root view from the source View and assigns them to a
 * PurchaseMainTableDialogActionController. unbind clears both fields. No click listener is
 * attached, so unbind only nulls fields.
 */
package ru.midavel.controller.table.actions;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class PurchaseMainTableDialogActionController_ViewBinding implements Unbinder {
  private PurchaseMainTableDialogActionController target;

  public PurchaseMainTableDialogActionController_ViewBinding(
      PurchaseMainTableDialogActionController target, View source) {
    this.target = target;

    // Throws if done_checkbox is missing or is not a CheckBox.
    target.doneCheckBox = Utils.findRequiredViewAsType(source, R.id.done_checkbox, "field 'doneCheckBox'", CheckBox.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    PurchaseMainTableDialogActionController target = this.target;
    // A repeated unbind throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneCheckBox = null;
    target.root = null;
  }
}
