/*
 * Holds one warehouse, its tool rows for the nested list, and whether the row's add button is
 * shown; drawn with item_equipment_warehouse.
 */
package ru.midavel.ui.equipment.warehouse

import ru.midavel.R
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.ui.list.equipment.tool.ToolItem
import ru.midavel.ui.util.recycler.Item

class WarehouseItem(
    val warehouse: Warehouse,
    val tools: List<ToolItem>,
    val canAdd: Boolean
) : Item() {

    override fun getViewType(): Int =
        R.layout.item_equipment_warehouse

    companion object
}
