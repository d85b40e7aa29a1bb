/*
 * Tells the list differ which old and new rows are the same entry, and whether their contents
 * changed.
 */
package ru.midavel.ui.list.payment.register

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object PaymentItemDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        // An add row matches any add row. Payment rows match only when both id and estimate id
        // agree, so a payment under another estimate counts as a new row.
        return (oldItem is PaymentAddItem
                && newItem is PaymentAddItem)
                || (oldItem is CustomerPaymentItem
                && newItem is CustomerPaymentItem
                && oldItem.info.id == newItem.info.id
                && oldItem.info.estimateId == newItem.info.estimateId)
    }
}
