/*
 * Shows a list in which each row is one project with its estimates, drawn by a nested
 * RecyclerView. Lists passed to submitList are diffed off the main thread by AsyncListDiffer using
 * ProjectWithEstimatesDiffCallback. Every position lookup reads the differ's current list. One
 * RecycledViewPool is handed to every row holder, so inner rows can reuse each other's views.
 */
package ru.midavel.ui.estimatechoose

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class EstimateChooseAdapter(
    private val onEstimateClickListener: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val differ = AsyncListDiffer(this, ProjectWithEstimatesDiffCallback)
    /**
     * Limits are keyed by inner view type, which here is the layout id: up to 30 estimate views
     * and 20 project-header views are kept for reuse across all rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(R.layout.item_estimate_part, 30)
        setMaxRecycledViews(R.layout.item_project_info_part, 20)
    }

    private fun getItem(position: Int) = differ.currentList[position]

    fun submitList(items: List<AdapterItem>) {
        differ.submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_project_with_estimates -> ProjectWithEstimatesViewHolder(
            parent.inflateView(viewType),
            recycledViewPool,
            onEstimateClickListener
        )
        else -> throw IllegalArgumentException("Unsupported view type")
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProjectWithEstimatesViewHolder -> holder.bind(getItem(position) as ProjectWithEstimatesItem)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size
}
