/*
 * Tells DiffUtil how to match manager rows between two lists: rows are the same item when the
 * manager ids match, and the same content when they are fully equal.
 */
package ru.midavel.ui.list.project.managers

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object ManagerDiffCallback: DiffUtil.ItemCallback<AdapterItem>() {

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        // Data-class equality on ManagerItem compares info using Manager's equals.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        // A pair that includes any other item type counts as different items, so DiffUtil removes
        // and reinserts such rows instead of updating them.
        return oldItem is ManagerItem && newItem is ManagerItem && oldItem.info.id == newItem.info.id
    }
}
