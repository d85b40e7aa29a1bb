/*
 * Wraps one log message for the list adapter and uses the item_log layout id as its view type.
 */
package ru.midavel.controller.debug

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui2.LogMessage

class LogItem(val logMessage: LogMessage) : AdapterItem() {

    companion object {}

    override fun getViewType(): Int = R.layout.item_log
}
