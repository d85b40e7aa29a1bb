/*
 * A list row carrying an already formatted date string for a day header.
 */
package ru.midavel.ui.list.chat.messages

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class DateHeaderItem(val date: String) : AdapterItem() {
    companion object {}

    override fun getViewType() = R.layout.item_chat_date_header
}
