/*
 * Singleton marker row that shows the log list's retry layout.
 */
package ru.midavel.ui.list.equipment.toolactions

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object RetryItem : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_tool_log_retry
}
