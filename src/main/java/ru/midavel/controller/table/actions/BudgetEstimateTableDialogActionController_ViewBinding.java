/*
 * Binds the table action dialog's views to a BudgetEstimateTableDialogActionController. The
 * constructor fills root, refuseButton, editButton, switchView and switchGroup from the source
 * View and routes edit-button clicks to onEditClick. unbind clears all five fields and removes
 * that listener, and it succeeds only once per binding.
 */
package ru.midavel.controller.table.actions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class BudgetEstimateTableDialogActionController_ViewBinding implements Unbinder {
  private BudgetEstimateTableDialogActionController target;

  /**
   * Holds the edit button separately so its listener can be removed in unbind after the target
   * field is nulled.
   */
  private View editButtonView;

  public BudgetEstimateTableDialogActionController_ViewBinding(
      BudgetEstimateTableDialogActionController target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // Throws at bind time if refuse_control_button is missing or is not a TextView, naming
    // refuseButton in the message.
    target.refuseButton = Utils.findRequiredViewAsType(source, R.id.refuse_control_button, "field 'refuseButton'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'onEditClick'");
    target.editButton = Utils.castView(view, R.id.edit_button, "field 'editButton'", Button.class);
    editButtonView = view;
    // Clicks pass through a debouncing listener, so quick repeated taps reach onEditClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchCompat.class);
    // switchGroup is taken as a plain View with no type check, unlike switchView.
    target.switchGroup = Utils.findRequiredView(source, R.id.switch_group, "field 'switchGroup'");
  }

  @Override
  public void unbind() {
    BudgetEstimateTableDialogActionController target = this.target;
    // Nulling target first makes any repeated unbind fail here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.refuseButton = null;
    target.editButton = null;
    target.switchView = null;
    target.switchGroup = null;

    // Uses the saved view reference, since target.editButton is already null at this point.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
