/*
 * Assigns the done checkbox and the root view from the source View to a
 * WorkMainTableDialogActionController, and nulls both on unbind. There is no listener to detach.
 */
package ru.midavel.controller.table.actions;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class WorkMainTableDialogActionController_ViewBinding implements Unbinder {
  private WorkMainTableDialogActionController target;

  public WorkMainTableDialogActionController_ViewBinding(
      WorkMainTableDialogActionController target, View source) {
    this.target = target;

    // Throws if done_checkbox is absent or not a CheckBox.
    target.doneCheckBox = Utils.findRequiredViewAsType(source, R.id.done_checkbox, "field 'doneCheckBox'", CheckBox.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    WorkMainTableDialogActionController target = this.target;
    // Prevents a second unbind from running against a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneCheckBox = null;
    target.root = null;
  }
}
