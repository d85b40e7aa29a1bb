/*
 * Tells AsyncListDiffer which inner rows are the same entity and when they must be rebound. Items
 * of differing or unlisted types never match, so such a row is removed and reinserted rather than
 * updated.
 */
package ru.midavel.ui.estimatechoose.parts

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object PartsDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = when {
        // Only name and status are compared, so a renamed estimate with the same id is rebound in
        // place, while changes to other fields leave the old view.
        oldItem is EstimatePartItem && newItem is EstimatePartItem -> oldItem.estimate.name ==
                newItem.estimate.name &&
                oldItem.estimate.status ==
                newItem.estimate.status
        // Headers follow the same rule: only name, address and mainPhoto decide a rebind.
        oldItem is ProjectInfoPartItem && newItem is ProjectInfoPartItem -> oldItem.project.name ==
                newItem.project.name &&
                oldItem.project.address == newItem.project.address &&
                oldItem.project.mainPhoto == newItem.project.mainPhoto
        else -> false
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = when {
        oldItem is ProjectInfoPartItem && newItem is ProjectInfoPartItem -> {
            oldItem.project.id == newItem.project.id
        }
        oldItem is EstimatePartItem && newItem is EstimatePartItem -> {
            oldItem.estimate.id == newItem.estimate.id
        }
        else -> false
    }
}
