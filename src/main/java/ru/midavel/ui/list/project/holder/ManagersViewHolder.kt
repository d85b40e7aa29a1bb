/*
 * Hosts a nested list of managers inside one row. The row's view is itself a RecyclerView whose
 * adapter this holder owns, and each bind hands the item's managers to that adapter.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.project.managers.ManagersAdapter
import ru.midavel.ui.project.details.item.ManagersListItem

class ManagersViewHolder(
    itemView: View
) : ItemViewHolder<ManagersListItem>(itemView) {

    /**
     * Each holder creates its own adapter, so a recycled row keeps its adapter and only the list
     * inside it is replaced.
     */
    private val managersAdapter: ManagersAdapter = ManagersAdapter()

    init {
        // The item view itself is the managers list
        itemView.let {
            (it as RecyclerView).adapter = managersAdapter
        }
    }

    override fun initViews() {

    }

    override fun bind(item: ManagersListItem) {
        // submitList diffs against the previous list through ManagerDiffCallback, so rebinding
        // updates only the managers that changed.
        managersAdapter.submitList(item.managers)
    }
}
