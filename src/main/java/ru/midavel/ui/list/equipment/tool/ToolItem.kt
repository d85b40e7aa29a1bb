/*
 * Wraps one ToolPreview as a list row whose view type is its layout id.
 */
package ru.midavel.ui.list.equipment.tool

import ru.midavel.R
import ru.midavel.warehouse.tool.ToolPreview
import ru.midavel.ui.adapter.AdapterItem

class ToolItem(val tool: ToolPreview) : AdapterItem(){
    override fun getViewType(): Int
        = R.layout.item_equipment_tool

    companion object
}
