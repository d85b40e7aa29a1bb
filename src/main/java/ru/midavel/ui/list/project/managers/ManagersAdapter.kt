/*
 * Adapter for the nested managers list. It diffs each submitted list with ManagerDiffCallback.
 */
package ru.midavel.ui.list.project.managers

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class ManagersAdapter : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ManagerDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id, so that layout is inflated, and every view type gets a
        // ManagerViewHolder.
        val view = parent.inflateView(viewType)
        return ManagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ManagerViewHolder instances are bound. Any other holder is left as it is.
        if (holder is ManagerViewHolder) {
            holder.bind(getItem(position) as ManagerItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the item's layout id, for example R.layout.item_profile for a ManagerItem, which
        // onCreateViewHolder then receives as viewType.
        return getItem(position).getViewType()
    }
}
