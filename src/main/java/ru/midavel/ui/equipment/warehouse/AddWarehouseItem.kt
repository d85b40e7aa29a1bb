/*
 * Single add-warehouse list entry; it carries no data.
 */
package ru.midavel.ui.equipment.warehouse

import ru.midavel.R
import ru.midavel.ui.util.recycler.Item

object AddWarehouseItem : Item() {
    override fun getViewType(): Int =
        R.layout.item_equpment_add_warehouse
}
