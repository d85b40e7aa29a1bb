/*
 * Binds the name, amount and price text views of a receipt row to a ReceiptPositionViewHolder,
 * then clears them in unbind(). The binding keeps its holder only until unbind() runs.
 */
package ru.midavel.ui.list.estimate.receipt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ReceiptPositionViewHolder_ViewBinding implements Unbinder {
  private ReceiptPositionViewHolder target;

  public ReceiptPositionViewHolder_ViewBinding(ReceiptPositionViewHolder target, View source) {
    this.target = target;

    target.positionName = Utils.findRequiredViewAsType(source, R.id.position_name, "field 'positionName'", TextView.class);
    target.positionAmount = Utils.findRequiredViewAsType(source, R.id.position_amount, "field 'positionAmount'", TextView.class);
    target.positionPrice = Utils.findRequiredViewAsType(source, R.id.position_price, "field 'positionPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptPositionViewHolder target = this.target;
    // A second unbind() finds the holder already nulled and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionName = null;
    target.positionAmount = null;
    target.positionPrice = null;
  }
}
