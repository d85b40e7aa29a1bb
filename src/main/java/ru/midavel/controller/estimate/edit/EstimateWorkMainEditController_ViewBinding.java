/*
 * Binds the main work editing form on top of the shared toolbar binding: a name label, unit, price
 * and amount inputs, a cost view, plus a second amount input and its own cost view. The base binds
 * the toolbar first; unbind clears these fields, then calls the base unbind, and may run only
 * once.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateWorkMainEditController_ViewBinding extends EstimateEditController_ViewBinding  {
  /**
   * Own typed reference, as the base keeps its target private.
   */
  private EstimateWorkMainEditController target5;

  public EstimateWorkMainEditController_ViewBinding(EstimateWorkMainEditController target5, View source) {
    super(target5, source);

    this.target5 = target5;

    // Uses the same camelCase ids as the over-budget form for name, unit, price, amount and cost.
    target5.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target5.unitEdit = Utils.findRequiredViewAsType(source, R.id.unitEditView, "field 'unitEdit'", EditText.class);
    target5.priceEdit = Utils.findRequiredViewAsType(source, R.id.priceEditView, "field 'priceEdit'", EditText.class);
    target5.amountEdit = Utils.findRequiredViewAsType(source, R.id.amountEditView, "field 'amountEdit'", EditText.class);
    target5.costText = Utils.findRequiredViewAsType(source, R.id.costView, "field 'costText'", TextView.class);
    // The second amount and cost pair uses snake_case ids and is distinct from amountEditView and
    // costView.
    target5.workAmountEdit = Utils.findRequiredViewAsType(source, R.id.amount_work_edit, "field 'workAmountEdit'", EditText.class);
    target5.costWorkText = Utils.findRequiredViewAsType(source, R.id.cost_work_text, "field 'costWorkText'", TextView.class);
  }

  @Override
  public void unbind() {
    EstimateWorkMainEditController target5 = this.target5;
    if (target5 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target5 = null;

    target5.nameText = null;
    target5.unitEdit = null;
    target5.priceEdit = null;
    target5.amountEdit = null;
    target5.costText = null;
    target5.workAmountEdit = null;
    target5.costWorkText = null;

    // Releases the toolbar after this form's fields are already null.
    super.unbind();
  }
}
