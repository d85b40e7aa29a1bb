/*
 * A list row for a message from another user, holding the message, whether its sender line is
 * shown, and its prebuilt parts.
 */
package ru.midavel.ui.list.chat.messages

import ru.midavel.R
import ru.midavel.data.chat.Message
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.chat.messages.parts.MessageListItem

class IncomingMessageItem(
    val message: Message,
    val showSender: Boolean,
    val parts: List<MessageListItem>
) : AdapterItem() {
    companion object {}

    override fun getViewType() = R.layout.item_chat_incoming_message
}
