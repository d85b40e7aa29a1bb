/*
 * Compares payments-consolidation entries by equals for both identity and contents, so DiffUtil
 * treats any unequal entry as a removed row plus an inserted one.
 */
package ru.midavel.ui.list.payment.consolidation

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import ru.midavel.ui.adapter.AdapterItem

object PaymentsConsolidationDiff : DiffUtil.ItemCallback<AdapterItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = areItemsTheSame(oldItem, newItem)
}
