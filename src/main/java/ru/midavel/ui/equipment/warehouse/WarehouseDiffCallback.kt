/*
 * Tells DiffUtil which entries match: warehouses by their warehouse id, and any two add-warehouse
 * rows with each other.
 */
package ru.midavel.ui.equipment.warehouse

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.ui.util.recycler.Item

object WarehouseDiffCallback : DiffUtil.ItemCallback<Item>() {

    /**
     * Only an add-warehouse pair counts as unchanged; a matched warehouse pair always reports
     * changed contents, so it is rebound on each submitted list.
     */
    override fun areContentsTheSame(
        oldItem: Item,
        newItem: Item
    ) = oldItem is AddWarehouseItem &&
        newItem is AddWarehouseItem

    override fun areItemsTheSame(
        oldItem: Item,
        newItem: Item
    ) = oldItem is WarehouseItem &&
        newItem is WarehouseItem &&
        oldItem.warehouse.id == newItem.warehouse.id ||
        oldItem is AddWarehouseItem &&
        newItem is AddWarehouseItem
}
