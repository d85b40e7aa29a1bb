/*
 * Carries only the display time for the bottom part of an outgoing message.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.R

data class MessageOutcomingBottomPartItem(
    val time: String,
) : MessageListItem() {
    override fun getViewType(): Int =
        R.layout.item_chat_message_outcoming_bottom_part
}
