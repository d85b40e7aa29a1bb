/*
 * Feeds the project list from AdapterItems, where each entry's view type is its layout resource
 * id. That one id picks both the layout to inflate and the holder class, and only project rows
 * receive data on bind. The click callbacks are passed in at construction and handed to each new
 * holder.
 */
package ru.midavel.ui.list.project_list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.shimmer2.ShimmerViewHolder

class ProjectListAdapter(
    private val onProjectClickListener: (Long, String) -> Unit,
    private val onProjectAddClickListener: () -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ProjectDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(viewType)
        return when (viewType) {
            R.layout.item_project -> ProjectViewHolder(view, onProjectClickListener)
            R.layout.item_project_add -> ProjectAddViewHolder(view, onProjectAddClickListener)
            R.layout.item_shimmer_square -> ShimmerViewHolder(view)
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holders show no item data here, and the cast holds because only ProjectItem
        // entries use the item_project view type.
        if (holder is ProjectViewHolder) {
            holder.bind(getItem(position) as ProjectItem)
        }
    }

    /** Shows [items] in place of the current list. */
    fun setItems(items: List<AdapterItem>) = submitList(items)
}
