/*
 * Shows payment rows and an add-payment row in one RecyclerView, using each item's layout resource
 * id as its view type. getItemViewType reads that id from the item. onCreateViewHolder inflates
 * the layout and picks the matching holder, and any other id throws. onBindViewHolder fills only
 * payment rows. Submitted lists are diffed with PaymentItemDiffCallback.
 */
package ru.midavel.ui.list.payment.register

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class CustomerPaymentAdapter(
    private val paymentAddListener: () -> Unit,
    private val editListener: (CustomerPayment) -> Unit,
    private val removeListener: (CustomerPaymentItem) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(PaymentItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        parent.inflateView(viewType).let {
            when (viewType) {
                R.layout.item_customer_payment -> CustomerPaymentViewHolder(it, editListener, removeListener)
                R.layout.item_payment_add -> CustomerPaymentAddViewHolder(it, paymentAddListener)
                else -> throw IllegalArgumentException("Unknown view type")
            }
        }

    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add row needs no per-position binding, because it sets its click handler once in
        // initViews.
        if (holder is CustomerPaymentViewHolder) {
            holder.bind(getItem(position) as CustomerPaymentItem)
        }
    }
}
