/*
 * Turns one project row into an inner list of the project header followed by its estimates, which
 * it feeds to an EstimateListAdapter.
 */
package ru.midavel.ui.estimatechoose

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimatechoose.parts.EstimateListAdapter

class ProjectWithEstimatesViewHolder(
    itemView: View,
    recycledViewPool: RecyclerView.RecycledViewPool,
    onEstimateClickListener: (Long) -> Unit
) : ItemViewHolder<ProjectWithEstimatesItem>(itemView) {

    /**
     * The root of the row layout must itself be a RecyclerView, or construction fails with
     * ClassCastException.
     */
    private val recyclerView = itemView as RecyclerView

    private val estimatesAdapter = EstimateListAdapter(onEstimateClickListener)

    init {
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.adapter = estimatesAdapter
        // With no item animator, a new list submitted to a reused row updates it without change
        // animations.
        recyclerView.itemAnimator = null
    }

    override fun initViews() {
    }

    override fun bind(item: ProjectWithEstimatesItem) {
        // The project header goes first, followed by its estimates
        estimatesAdapter.submitList(listOf(item.projectItem) + item.estimateItems)
    }
}
