/*
 * Drives the inner list of a project row, turning each AdapterItem into an estimate,
 * project-header or space view according to its viewType. Submitted lists are diffed
 * asynchronously with PartsDiffCallback. Positions always resolve against the differ's current
 * list.
 */
package ru.midavel.ui.estimatechoose.parts

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.space.holder.SpaceViewHolder
import ru.midavel.ui.space.model.SpaceItem

class EstimateListAdapter(
    private val onEstimateClickListener: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val differ = AsyncListDiffer(this, PartsDiffCallback)

    private fun getItem(position: Int) = differ.currentList[position]

    fun submitList(items: List<AdapterItem>) {
        differ.submitList(items)
    }

    /**
     * Inflating by viewType works because each item's view type is a layout id; a type not listed
     * below is inflated and then rejected with IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(viewType)
        return when (viewType) {
            R.layout.item_estimate_part -> {
                EstimatePartViewHolder(view, onEstimateClickListener)
            }
            R.layout.item_project_info_part -> {
                ProjectInfoViewHolder(view)
            }
            R.layout.item_space -> {
                SpaceViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    /**
     * The casts rely on getItemViewType: a holder created for a layout only receives items
     * reporting that same layout id, e.g. item_estimate_part always pairs EstimatePartViewHolder
     * with EstimatePartItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is EstimatePartViewHolder -> holder.bind(item as EstimatePartItem)
            is ProjectInfoViewHolder -> holder.bind(item as ProjectInfoPartItem)
            is SpaceViewHolder -> holder.bind(item as SpaceItem)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size
}
