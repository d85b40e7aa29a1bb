/*
 * Lists payments-consolidation rows. PaymentsConsolidationDiff compares submitted lists, and each
 * item's layout id serves as its view type. Only item_customer_payments_consolidation becomes a
 * CustomerPaymentsConsolidationViewHolder; any other type throws IllegalArgumentException.
 */
package ru.midavel.ui.list.payment.consolidation

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class PaymentsConsolidationAdapter : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(PaymentsConsolidationDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        R.layout.item_customer_payments_consolidation -> CustomerPaymentsConsolidationViewHolder(parent.inflateView(viewType))
        else -> throw IllegalArgumentException("Unknown view type")
    }

    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds as long as only CustomerPaymentsConsolidationItem reports this layout id.
        if (holder is CustomerPaymentsConsolidationViewHolder) holder.bind(getItem(position) as CustomerPaymentsConsolidationItem)
    }
}
