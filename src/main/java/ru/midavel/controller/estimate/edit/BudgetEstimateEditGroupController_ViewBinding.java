/*
 * Binds the budget group editing form on top of the shared toolbar binding: name, amount and unit
 * inputs, an amount layout and a note about a non-editable amount, read-only price and cost views,
 * a content container and a delete-group button. The base constructor runs first for the toolbar;
 * this class then adds its fields and one click listener. unbind clears this class's fields and
 * listener, then defers to the base, and may run only once.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class BudgetEstimateEditGroupController_ViewBinding extends EstimateEditController_ViewBinding  {
  /**
   * Separate typed reference, since the base target is private and typed as the base controller.
   */
  private BudgetEstimateEditGroupController target3;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View deleteGroupButton;

  public BudgetEstimateEditGroupController_ViewBinding(final BudgetEstimateEditGroupController target3, View source) {
    super(target3, source);

    this.target3 = target3;

    // Ids here are snake_case, unlike the position form, and each must exist or construction
    // throws IllegalStateException.
    target3.nameEditLayout = Utils.findRequiredViewAsType(source, R.id.name_edit_Layout, "field 'nameEditLayout'", TextInputLayout.class);
    target3.nameEditView = Utils.findRequiredViewAsType(source, R.id.name_edit_view, "field 'nameEditView'", EditText.class);
    target3.amountEditLayout = Utils.findRequiredView(source, R.id.amount_edit_layout, "field 'amountEditLayout'");
    target3.amountEditView = Utils.findRequiredViewAsType(source, R.id.amount_edit_view, "field 'amountEditView'", EditText.class);
    // Bound as a plain View, so no type check is done on it.
    target3.nonEditableAmountFieldDescriptionView = Utils.findRequiredView(source, R.id.non_editable_amount_field_description_view, "field 'nonEditableAmountFieldDescriptionView'");
    target3.unitEditView = Utils.findRequiredViewAsType(source, R.id.unit_edit_view, "field 'unitEditView'", EditText.class);
    target3.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'priceView'", TextView.class);
    target3.costView = Utils.findRequiredViewAsType(source, R.id.cost_view, "field 'costView'", TextView.class);
    target3.customerPriceView = Utils.findRequiredViewAsType(source, R.id.customer_price_view, "field 'customerPriceView'", TextView.class);
    target3.customerCostView = Utils.findRequiredViewAsType(source, R.id.customer_cost_view, "field 'customerCostView'", TextView.class);
    target3.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    View view;
    // The description names the handler method so a missing delete_group_button id reports which
    // method it was meant for.
    view = Utils.findRequiredView(source, R.id.delete_group_button, "method 'onDeleteGroupButtonClick'");
    deleteGroupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target3.onDeleteGroupButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BudgetEstimateEditGroupController target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target3.nameEditLayout = null;
    target3.nameEditView = null;
    target3.amountEditLayout = null;
    target3.amountEditView = null;
    target3.nonEditableAmountFieldDescriptionView = null;
    target3.unitEditView = null;
    target3.priceView = null;
    target3.costView = null;
    target3.customerPriceView = null;
    target3.customerCostView = null;
    target3.contentContainer = null;

    // Detached because the listener captures target3 and would otherwise keep the controller
    // reachable.
    deleteGroupButton.setOnClickListener(null);
    deleteGroupButton = null;

    // Called after this class clears its own state, so the toolbar is released last.
    super.unbind();
  }
}
