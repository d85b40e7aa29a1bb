/*
 * Holds the time, the author name and an avatar status for the bottom part of an incoming message.
 */
package ru.midavel.ui.list.chat.messages.parts

import ru.midavel.R

data class MessageIncomingBottomPartItem(
    val time: String,
    val name: String,
    val messageAuthorAvatar: TimeStatus
) : MessageListItem() {

    override fun getViewType(): Int =
        R.layout.item_chat_message_incoming_bottom_part

    /**
     * ReadStatus carries the avatar value to load; UnreadStatus hides the avatar.
     */
    sealed class TimeStatus {

        class ReadStatus(val value: String) : TimeStatus()

        object UnreadStatus : TimeStatus()
    }
}
