/*
 * Attaches four percentage input fields from a row layout to a MarginWorkViewHolder and detaches
 * them on request. The constructor must run first: it records the holder, then fills its fields by
 * id lookup under the source view. unbind() reverses this, once only.
 */
package ru.midavel.ui.list.estimate.holder.margin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.PercentageEditText;

public final class MarginWorkViewHolder_ViewBinding implements Unbinder {
  private MarginWorkViewHolder target;

  public MarginWorkViewHolder_ViewBinding(MarginWorkViewHolder target, View source) {
    this.target = target;

    // All four fields expect PercentageEditText. A layout that puts a plain widget under one of
    // these ids makes the lookup throw instead of returning it.
    target.laborExtraChargeView = Utils.findRequiredViewAsType(source, R.id.laborExtraChargeView, "field 'laborExtraChargeView'", PercentageEditText.class);
    target.machineryExtraChargeView = Utils.findRequiredViewAsType(source, R.id.machineryExtraChargeView, "field 'machineryExtraChargeView'", PercentageEditText.class);
    target.materialExtraChargeView = Utils.findRequiredViewAsType(source, R.id.materialExtraChargeView, "field 'materialExtraChargeView'", PercentageEditText.class);
    target.shippingExtraChargeView = Utils.findRequiredViewAsType(source, R.id.shippingExtraChargeView, "field 'shippingExtraChargeView'", PercentageEditText.class);
  }

  @Override
  public void unbind() {
    MarginWorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laborExtraChargeView = null;
    target.machineryExtraChargeView = null;
    target.materialExtraChargeView = null;
    target.shippingExtraChargeView = null;
  }
}
