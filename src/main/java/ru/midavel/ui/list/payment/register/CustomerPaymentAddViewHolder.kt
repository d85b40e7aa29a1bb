/*
 * Holds the add-payment row, whose only behaviour is a button that calls the adapter's add
 * listener.
 */
package ru.midavel.ui.list.payment.register

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder

class CustomerPaymentAddViewHolder(itemView: View, private val clickListener: () -> Unit) :
    ItemViewHolder<PaymentAddItem>(itemView) {

    @BindView(R.id.item_payment_add_button)
    lateinit var paymentAddButton: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        // The listener is set once here rather than in bind, because it never depends on an item.
        paymentAddButton.setOnClickListener {
            clickListener()
        }
    }

    override fun bind(item: PaymentAddItem) {
        //do nothing
    }
}
