/*
 * Tells DiffUtil how to compare tool rows: the same row means the same tool guid, unchanged
 * content means equal ToolPreview values, and any pair that is not two ToolItems differs.
 */
package ru.midavel.ui.list.equipment.tool

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.adapter.AdapterItem

object ToolDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem is ToolItem && newItem is ToolItem && oldItem.tool.guid == newItem.tool.guid
    }

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return oldItem is ToolItem && newItem is ToolItem && oldItem.tool == newItem.tool
    }
}
