/*
 * Drives a RecyclerView that mixes step headers, section headers and editable
 * CreatingSupplyRequestItem rows, diffed by SupplyRequestDiffCallback. Layout resource ids double
 * as view types, so getItemViewType and onCreateViewHolder must agree on the same three layouts.
 * Expandable rows report back through onItemChangeListener and onCheckItem, which track the single
 * expanded row and a running count. Delivery dates come back through onDeliveryDateClick, which
 * edits the row in place.
 */
package ru.midavel.ui.list.supply_request

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.data.CalendarDate
import ru.midavel.mapping.inflateView
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.ui.adapter.AdapterItem

class SupplyRequestAdapter(
    private val onPositionDeliveryDateClickListener: (Int, CalendarDate?) -> Unit,
    private val onEditClickListener: (SupplyRequestItem.NewItem, SupplyRequestExtraDetails) -> Unit,
    private val onCollapseItemListener: () -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(SupplyRequestDiffCallback) {

    /**
     * Changed only by onCheckItem, which adds one for each true report and subtracts one for each
     * false report.
     */
    var expandedCount: Int = 0; private set
    /**
     * Holds the one row currently expanded, or null; onItemChangeListener collapses it before
     * another row expands.
     */
    private var expandedItem: CreatingSupplyRequestItem? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is already a layout id, so it is inflated directly.
        val view = parent.inflateView(viewType)
        return when(viewType) {
            R.layout.item_creating_supply_request -> CreatingSupplyRequestViewHolder(
                view,
                onItemExpandListener = this::onItemChangeListener,
                onDateClickListener = onPositionDeliveryDateClickListener,
                onEditClickListener = onEditClickListener,
                this::onCheckItem,
            )
            R.layout.item_section -> SectionViewHolder(view)
            R.layout.item_step -> StepViewHolder(view)
            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when(holder) {
            is CreatingSupplyRequestViewHolder -> holder.bind(item as CreatingSupplyRequestItem)
            is StepViewHolder -> holder.bind(item as StepItem)
            is SectionViewHolder -> holder.bind(item as SectionItem)
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * getItem throws for a position outside the current list, such as a stale adapter position;
     * returning null lets callers skip the update.
     */
    private fun getItemOrNull(position: Int) = try { getItem(position) } catch (e: Throwable) { null }

    private fun onCheckItem(expanded: Boolean) {
        expandedCount += if (expanded) 1 else -1
    }

    fun onDeliveryDateClick(position: Int, millis: Long) {
        (getItemOrNull(position) as? CreatingSupplyRequestItem)?.also {
            // Mutates the row's details in place rather than submitting a new list, so the
            // explicit notifyItemChanged is what redraws it.
            it.extraDetails.dateModel = CalendarDate(millis)
            notifyItemChanged(position)
        }
    }

    private fun onItemChangeListener(position: Int, isChecked: Boolean) {
        if (isChecked) {
            // Only one item may stay expanded, so collapse the previous one first
            expandedItem?.let {
                onCollapseItemListener()
                it.isExpanded = false
                notifyItemChanged(it.index)
            }
            // If the row at this position is not a creating row, nothing is recorded as expanded.
            expandedItem = getItemOrNull(position) as? CreatingSupplyRequestItem
        } else {
            onCollapseItemListener()
            expandedItem = null
        }
        // Redraws the tapped row whether it was expanded or collapsed.
        notifyItemChanged(position)
    }
}
