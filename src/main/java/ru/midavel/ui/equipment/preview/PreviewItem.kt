/*
 * Holds one preview row's id, name and selection state, drawn with the
 * item_equipment_warehouse_preview layout.
 */
package ru.midavel.ui.equipment.preview

import ru.midavel.R
import ru.midavel.ui.util.recycler.Item

class PreviewItem(
    val id: Int,
    val name: String,
    val selected: Boolean
) : Item() {

    override fun getViewType(): Int = R.layout.item_equipment_warehouse_preview

    companion object
}
