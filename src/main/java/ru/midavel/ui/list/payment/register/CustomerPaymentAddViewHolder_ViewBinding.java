/*
 * Binds a single add-payment view to a CustomerPaymentAddViewHolder and releases it on unbind().
 */
package ru.midavel.ui.list.payment.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerPaymentAddViewHolder_ViewBinding implements Unbinder {
  private CustomerPaymentAddViewHolder target;

  public CustomerPaymentAddViewHolder_ViewBinding(CustomerPaymentAddViewHolder target, View source) {
    this.target = target;

    // Stored as a plain View with no type cast, so any widget under this id satisfies the lookup;
    // only its absence throws.
    target.paymentAddButton = Utils.findRequiredView(source, R.id.payment_add_button, "field 'paymentAddButton'");
  }

  @Override
  public void unbind() {
    CustomerPaymentAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentAddButton = null;
  }
}
