/*
 * Decides how AsyncListDiffer matches and rebinds project rows in EstimateChooseAdapter; rows of
 * any other type never match.
 */
package ru.midavel.ui.estimatechoose

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object ProjectWithEstimatesDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = when {
        oldItem is ProjectWithEstimatesItem && newItem is ProjectWithEstimatesItem -> {
            // Compares by reference, so a row rebuilt from new Project or list instances counts as
            // changed and is rebound even when its data is equal.
            oldItem.projectItem.project === newItem.projectItem.project &&
                    oldItem.estimateItems === newItem.estimateItems
        }
        else -> false
    }

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean = when {
        oldItem is ProjectWithEstimatesItem && newItem is ProjectWithEstimatesItem -> {
            oldItem.projectItem.project.id == newItem.projectItem.project.id
        }
        else -> false
    }
}
