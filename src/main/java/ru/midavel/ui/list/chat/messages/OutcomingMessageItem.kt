/*
 * Wraps an outgoing message with its prebuilt parts and renders it with the outgoing message
 * layout.
 */
package ru.midavel.ui.list.chat.messages

import ru.midavel.R
import ru.midavel.data.chat.Message
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.chat.messages.parts.MessageListItem

class OutcomingMessageItem(
    val message: Message,
    val parts: List<MessageListItem>
) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_chat_outcoming_message

    companion object
}
