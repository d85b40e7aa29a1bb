/*
 * Adapter for the project grid. It diffs lists with ProjectDiffCallback and uses each item's
 * layout resource as its view type. Every view type is inflated into a ProjectViewHolder2 that
 * shares the one click callback.
 */
package ru.midavel.ui.dashboard.projects

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class ProjectsAdapter(
    private val onProjectClickListener: (projectId: Long, projectName: String) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ProjectDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProjectViewHolder2(parent.inflateView(viewType), onProjectClickListener)
    }

    /**
     * This returns the item's size value rather than a unique id; the span lookup uses it to size
     * tiles.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).getItemId()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ProjectViewHolder2) {
            holder.bind(getItem(position) as ProjectItem)
        }
    }
}
