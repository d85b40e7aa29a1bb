/*
 * Shows tool rows, diffed by ToolDiffCallback, and passes each row click to the caller as a
 * warehouse id and tool guid.
 */
package ru.midavel.ui.list.equipment.tool

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class ToolListAdapter(
    private val onToolClickListener: (Int, String) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ToolDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The layout id is also the view type, so it is inflated directly, and any other type
            // throws.
            R.layout.item_equipment_tool -> ToolViewHolder(
                parent.inflateView(viewType),
                onToolClickListener
            )
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because a ToolItem is the only item type this adapter can create a holder
        // for.
        when (holder) {
            is ToolViewHolder -> holder.bind(getItem(position) as ToolItem)
        }
    }
}
