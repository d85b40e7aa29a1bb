/*
 * Lists warehouses, each row holding a nested tool RecyclerView, together with an add-warehouse
 * row, and routes their clicks to the constructor's callbacks. A holder is built from the item's
 * view type, which is that item's layout id, and all warehouse holders share one view pool and one
 * decoration.
 */
package ru.midavel.ui.equipment.warehouse

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.mapping.inflateView
import ru.midavel.ui.util.recycler.Item

class WarehouseAdapter(
    private val spacing: Int,
    private val onAddWarehouseClickListener: () -> Unit,
    private val onToolClickListener: (Int, String) -> Unit,
    private val onAddToolClickListener: (Int) -> Unit, // warehouse id
    private val onActionsButtonClickListener: (Warehouse, Boolean) -> Unit // warehouse, has tools
) : ListAdapter<Item, RecyclerView.ViewHolder>(WarehouseDiffCallback) {

    /**
     * Given to every WarehouseViewHolder, which attaches it to its nested RecyclerView.
     */
    private val toolPool = RecyclerView.RecycledViewPool()

    /**
     * One shared instance that puts spacing pixels above and below each child, so with spacing 8,
     * adjacent children sit 16 pixels apart.
     */
    private val decoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, spacing, 0, spacing)
        }
    }

    init {
        // Caps the pool at 30 cached views of type item_equipment_warehouse.
        toolPool.setMaxRecycledViews(R.layout.item_equipment_warehouse, 30)
    }

    /**
     * Any view type other than these two layout ids throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        R.layout.item_equipment_warehouse ->
            WarehouseViewHolder(
                itemView = parent.inflateView(viewType),
                pool = toolPool,
                decoration = decoration,
                onToolClickListener = onToolClickListener,
                onAddToolClickListener = onAddToolClickListener,
                onActionsButtonClickListener = onActionsButtonClickListener
            )
        R.layout.item_equpment_add_warehouse ->
            AddWarehouseViewHolder(
                itemView = parent.inflateView(viewType),
                onAddWarehouseClickListener = onAddWarehouseClickListener
            )
        else -> throw IllegalArgumentException("Unsupported view type")
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    /**
     * Only warehouse rows need binding; the cast holds because that holder is created only for
     * item_equipment_warehouse items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WarehouseViewHolder ->
                holder.bind(getItem(position) as WarehouseItem)
        }
    }
}
