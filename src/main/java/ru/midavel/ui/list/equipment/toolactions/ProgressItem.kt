/*
 * Singleton marker row that shows the log list's progress layout.
 */
package ru.midavel.ui.list.equipment.toolactions

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object ProgressItem : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_tool_log_progress
}
