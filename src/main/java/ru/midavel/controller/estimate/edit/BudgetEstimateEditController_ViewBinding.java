/*
 * Binds the budget position editing form: name, price, amount and unit inputs, cost and customer
 * price and cost views, a cost-type spinner and marker, an extra-charge percentage input, a delete
 * button and a suggestions list with its gradient and directory toggle. It builds on
 * EstimateEditController_ViewBinding, which first binds the shared toolbar with its close and save
 * buttons. This class then adds its own fields, and its unbind clears them before handing control
 * back to the base.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;
import ru.midavel.ui.widget.PercentageEditText;

public final class BudgetEstimateEditController_ViewBinding extends EstimateEditController_ViewBinding  {
  /**
   * Its own typed reference, because the base keeps its target private and typed as
   * EstimateEditController.
   */
  private BudgetEstimateEditController target2;

  public BudgetEstimateEditController_ViewBinding(BudgetEstimateEditController target2, View source) {
    // The base constructor runs first, so toolbar, title and both toolbar click handlers exist
    // before any form field is looked up.
    super(target2, source);

    this.target2 = target2;

    // These ids use camelCase names such as nameEditLayout; each must be present in the inflated
    // layout or construction throws IllegalStateException.
    target2.nameEditLayout = Utils.findRequiredViewAsType(source, R.id.nameEditLayout, "field 'nameEditLayout'", TextInputLayout.class);
    target2.nameEditView = Utils.findRequiredViewAsType(source, R.id.nameEditView, "field 'nameEditView'", EditText.class);
    target2.priceEditView = Utils.findRequiredViewAsType(source, R.id.priceEditView, "field 'priceEditView'", EditText.class);
    target2.amountEditView = Utils.findRequiredViewAsType(source, R.id.amountEditView, "field 'amountEditView'", EditText.class);
    target2.unitEditView = Utils.findRequiredViewAsType(source, R.id.unitEditView, "field 'unitEditView'", EditText.class);
    target2.unitEditLayout = Utils.findRequiredViewAsType(source, R.id.unitEditLayout, "field 'unitEditLayout'", TextInputLayout.class);
    target2.costView = Utils.findRequiredViewAsType(source, R.id.costView, "field 'costView'", TextView.class);
    target2.customerPriceView = Utils.findRequiredViewAsType(source, R.id.customerPriceView, "field 'customerPriceView'", TextView.class);
    target2.customerCostView = Utils.findRequiredViewAsType(source, R.id.customerCostView, "field 'customerCostView'", TextView.class);
    target2.costTypeSpinner = Utils.findRequiredViewAsType(source, R.id.costTypeSpinner, "field 'costTypeSpinner'", Spinner.class);
    target2.costTypeMarker = Utils.findRequiredView(source, R.id.costTypeMarker, "field 'costTypeMarker'");
    target2.extraChargeEditView = Utils.findRequiredViewAsType(source, R.id.extraChargeEditView, "field 'extraChargeEditView'", PercentageEditText.class);
    // Bound as a field only; this binding sets no click listener on it.
    target2.deletePositionBtn = Utils.findRequiredViewAsType(source, R.id.deletePositionBtn, "field 'deletePositionBtn'", Button.class);
    target2.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target2.suggestionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestions_recycler_view, "field 'suggestionsRecyclerView'", RecyclerView.class);
    target2.suggestionsGradientView = Utils.findRequiredView(source, R.id.suggestions_recycler_view_bottom_gradient, "field 'suggestionsGradientView'");
    target2.directorySuggestionsButton = Utils.findRequiredViewAsType(source, R.id.directory_suggestions_button, "field 'directorySuggestionsButton'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BudgetEstimateEditController target2 = this.target2;
    // Guards against a second unbind before anything is cleared; a repeat call throws here and
    // never reaches the base.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.nameEditLayout = null;
    target2.nameEditView = null;
    target2.priceEditView = null;
    target2.amountEditView = null;
    target2.unitEditView = null;
    target2.unitEditLayout = null;
    target2.costView = null;
    target2.customerPriceView = null;
    target2.customerCostView = null;
    target2.costTypeSpinner = null;
    target2.costTypeMarker = null;
    target2.extraChargeEditView = null;
    target2.deletePositionBtn = null;
    target2.contentContainer = null;
    target2.suggestionsRecyclerView = null;
    target2.suggestionsGradientView = null;
    target2.directorySuggestionsButton = null;

    // The base unbind runs last, clearing toolbar and title and detaching the close and save
    // listeners.
    super.unbind();
  }
}
