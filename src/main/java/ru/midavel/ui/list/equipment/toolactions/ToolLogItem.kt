/*
 * Wraps one ToolLog entry as a list row whose view type is its layout id.
 */
package ru.midavel.ui.list.equipment.toolactions

import ru.midavel.R
import ru.midavel.warehouse.tool.ToolLog
import ru.midavel.ui.adapter.AdapterItem

class ToolLogItem(val log: ToolLog) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_tool_log

    companion object
}
