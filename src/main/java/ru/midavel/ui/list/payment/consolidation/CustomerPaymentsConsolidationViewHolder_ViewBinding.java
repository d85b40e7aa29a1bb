/*
 * Binds five text views of a customer payments summary row, a title and four value fields, to a
 * CustomerPaymentsConsolidationViewHolder. Construction looks each one up by id under the source
 * view. unbind() sets them back to null so the holder no longer references the row's views.
 */
package ru.midavel.ui.list.payment.consolidation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerPaymentsConsolidationViewHolder_ViewBinding implements Unbinder {
  private CustomerPaymentsConsolidationViewHolder target;

  public CustomerPaymentsConsolidationViewHolder_ViewBinding(CustomerPaymentsConsolidationViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contractPriceValue = Utils.findRequiredViewAsType(source, R.id.contract_price_value, "field 'contractPriceValue'", TextView.class);
    target.paidValue = Utils.findRequiredViewAsType(source, R.id.paid_value, "field 'paidValue'", TextView.class);
    target.doneValue = Utils.findRequiredViewAsType(source, R.id.done_value, "field 'doneValue'", TextView.class);
    target.forPaymentValue = Utils.findRequiredViewAsType(source, R.id.for_payment_value, "field 'forPaymentValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerPaymentsConsolidationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before its fields, so any later unbind() call hits the null
    // check above and throws.
    this.target = null;

    target.title = null;
    target.contractPriceValue = null;
    target.paidValue = null;
    target.doneValue = null;
    target.forPaymentValue = null;
  }
}
