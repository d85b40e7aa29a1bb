/*
 * Finds the group dialog's views in a source View, stores them in the controller's fields and
 * routes edit-button clicks to onEditClick. unbind later nulls those fields and detaches the
 * listener. The constructor runs first, and unbind may succeed only once per instance.
 */
package ru.midavel.controller.table.actions;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class BudgetEstimateGroupDialogActionController_ViewBinding implements Unbinder {
  private BudgetEstimateGroupDialogActionController target;

  /**
   * Kept separately so unbind can still reach the button and remove its click listener after the
   * target's editButton field has been nulled.
   */
  private View editButtonView;

  public BudgetEstimateGroupDialogActionController_ViewBinding(
      BudgetEstimateGroupDialogActionController target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
    View view;
    // findRequiredView throws if the id is absent. The description string names both the field and
    // the click method for that error message.
    view = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'onEditClick'");
    target.editButton = Utils.castView(view, R.id.edit_button, "field 'editButton'", Button.class);
    editButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onEditClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
    target.switchPositionsInGroup = Utils.findRequiredViewAsType(source, R.id.switch_positions_in_group, "field 'switchPositionsInGroup'", SwitchCompat.class);
    target.switchPositionsFields = Utils.findRequiredViewAsType(source, R.id.switch_positions_fields, "field 'switchPositionsFields'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    BudgetEstimateGroupDialogActionController target = this.target;
    // A second unbind finds target already null and throws, instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.editButton = null;
    target.switchPositionsInGroup = null;
    target.switchPositionsFields = null;

    // Runs after the target's fields are cleared but uses the saved editButtonView, so the
    // listener is still removed.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
