/*
 * Binds the over-budget item editing form on top of the shared toolbar binding: a name label and
 * input, date, price, amount and unit inputs, a cost view and a content container. The base binds
 * the toolbar first; unbind clears this form's fields and then calls the base unbind, and may run
 * only once.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public final class EstimateOverBudgetEditController_ViewBinding extends EstimateEditController_ViewBinding  {
  /**
   * Own typed reference because the base target is private.
   */
  private EstimateOverBudgetEditController target4;

  public EstimateOverBudgetEditController_ViewBinding(EstimateOverBudgetEditController target4, View source) {
    super(target4, source);

    this.target4 = target4;

    // nameText comes from the name id while nameEdit comes from nameEditView; the two are separate
    // views.
    target4.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target4.nameEditLayout = Utils.findRequiredViewAsType(source, R.id.nameEditLayout, "field 'nameEditLayout'", TextInputLayout.class);
    target4.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEditView, "field 'nameEdit'", EditText.class);
    // Each id, including dateEditView, must be present or construction throws
    // IllegalStateException.
    target4.dateEdit = Utils.findRequiredViewAsType(source, R.id.dateEditView, "field 'dateEdit'", EditText.class);
    target4.priceEdit = Utils.findRequiredViewAsType(source, R.id.priceEditView, "field 'priceEdit'", EditText.class);
    target4.amountEdit = Utils.findRequiredViewAsType(source, R.id.amountEditView, "field 'amountEdit'", EditText.class);
    target4.unitEdit = Utils.findRequiredViewAsType(source, R.id.unitEditView, "field 'unitEdit'", EditText.class);
    target4.unitEditLayout = Utils.findRequiredViewAsType(source, R.id.unitEditLayout, "field 'unitEditLayout'", TextInputLayout.class);
    target4.costText = Utils.findRequiredViewAsType(source, R.id.costView, "field 'costText'", TextView.class);
    target4.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    EstimateOverBudgetEditController target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.nameText = null;
    target4.nameEditLayout = null;
    target4.nameEdit = null;
    target4.dateEdit = null;
    target4.priceEdit = null;
    target4.amountEdit = null;
    target4.unitEdit = null;
    target4.unitEditLayout = null;
    target4.costText = null;
    target4.contentContainer = null;

    // Runs after this form's fields are cleared, releasing the toolbar and its listeners.
    super.unbind();
  }
}
