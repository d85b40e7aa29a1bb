/*
 * Tells DiffUtil how to compare tool log rows. Log rows match by guid and are unchanged only when
 * their ToolLog values are equal. The show-more, retry and progress markers are singletons, so two
 * markers of the same kind are always the same row with the same content. Rows of different kinds
 * never match.
 */
package ru.midavel.ui.list.equipment.toolactions

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object LogDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is ToolLogItem && newItem is ToolLogItem -> oldItem.log.guid == newItem.log.guid
            oldItem is ShowMoreItem && newItem is ShowMoreItem -> true
            oldItem is RetryItem && newItem is RetryItem -> true
            oldItem is ProgressItem && newItem is ProgressItem -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is ToolLogItem && newItem is ToolLogItem -> oldItem.log == newItem.log
            oldItem is ShowMoreItem && newItem is ShowMoreItem -> true
            oldItem is RetryItem && newItem is RetryItem -> true
            oldItem is ProgressItem && newItem is ProgressItem -> true
            else -> false
        }
    }
}
