/*
 * Fills a CustomerPaymentViewHolder with seven views from a payment row: five text views for date,
 * estimate name, sum and comment, plus edit and delete controls. The constructor resolves them by
 * id under the source view. unbind() nulls all seven along with the stored holder, so it may be
 * called only once.
 */
package ru.midavel.ui.list.payment.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerPaymentViewHolder_ViewBinding implements Unbinder {
  private CustomerPaymentViewHolder target;

  public CustomerPaymentViewHolder_ViewBinding(CustomerPaymentViewHolder target, View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateView'", TextView.class);
    target.estimateName = Utils.findRequiredViewAsType(source, R.id.estimate_name, "field 'estimateName'", TextView.class);
    target.paymentSumView = Utils.findRequiredViewAsType(source, R.id.payment_sum_value, "field 'paymentSumView'", TextView.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.payment_comment_title, "field 'commentTitle'", TextView.class);
    target.commentValue = Utils.findRequiredViewAsType(source, R.id.payment_comment_value, "field 'commentValue'", TextView.class);
    // The edit and delete controls are fetched as plain View without a type check, unlike the text
    // views above, so the layout may use any widget for them.
    target.editButton = Utils.findRequiredView(source, R.id.edit_button, "field 'editButton'");
    target.deleteButton = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
  }

  @Override
  public void unbind() {
    CustomerPaymentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.estimateName = null;
    target.paymentSumView = null;
    target.commentTitle = null;
    target.commentValue = null;
    target.editButton = null;
    target.deleteButton = null;
  }
}
