/*
 * Flattens message groups into the chat list: each group yields a date header followed by one row
 * per message. Each message row gets its parts in a fixed order: images, files, text, then a
 * bottom time part. Whether a row shows its time depends on who sent the next message in the same
 * group.
 */
package ru.midavel.ui.list.chat.messages

import ru.midavel.data.chat.GroupedMessages
import ru.midavel.data.chat.Message
import ru.midavel.format.DateFormatters
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.chat.messages.parts.MessageDocumentPartItem as ImagePart
import ru.midavel.ui.list.chat.messages.parts.MessageImagesPartItem
import ru.midavel.ui.list.chat.messages.parts.MessageIncomingBottomPartItem
import ru.midavel.ui.list.chat.messages.parts.MessageListItem
import ru.midavel.ui.list.chat.messages.parts.MessageOutcomingBottomPartItem
import ru.midavel.ui.list.chat.messages.parts.MessageTextPartItem

object MessageGrouper {

    fun buildItems(groupedMessages: List<GroupedMessages>): List<AdapterItem> {
        return groupedMessages
            .map { group ->
                val model = group.messages
                val dateHeaderItem = listOf(DateHeaderItem(DateFormatters.formatDate(group.date)))
                val messages =
                    model.mapIndexed { index, message ->

                        val nextMessage = model.getOrNull(index + 1)
                        val isLastMessage = nextMessage == null
                        val nextMessageIdentical =
                            nextMessage != null && message.user.id == nextMessage.user.id
                        // Time is shown under the last message of a run from the same user
                        val needShowTime = isLastMessage || !nextMessageIdentical
                        // For senders A, A, B in one group this yields false, true, true; the last
                        // message of every group shows its time even if the next group starts with
                        // the same user.
                        createItem(message, needShowTime)
                    }
                dateHeaderItem + messages
            }.flatten()
    }

    private fun createItem(message: Message, needShowTime: Boolean): AdapterItem =
        if (message.isMine) {
            OutcomingMessageItem(message, createParts(message, needShowTime))
        } else {
            IncomingMessageItem(message, needShowTime, createParts(message, needShowTime))
        }

    private fun createParts(message: Message, needShowTime: Boolean): List<MessageListItem> {
        val parts = mutableListOf<MessageListItem>()

        val isImagePresent = message.images.isNotEmpty()
        if (isImagePresent) {
            parts.add(MessageImagesPartItem(message.images))
        }

        // needShowImageName stays false only when neither images nor files came first, so the last
        // argument is true for at most one part: the first file when there are no images, or the
        // text when there are no images or files.
        var needShowImageName = isImagePresent
        val isDocumentPresent = message.files.isNotEmpty()
        if (isDocumentPresent) {
            // Example: two files and text with no images give flags true, false for the files and
            // false for the text.
            message.files.forEachIndexed { index, imagePart ->
                parts.add(ImagePart(imagePart, message.isMine, !needShowImageName && index == 0))
            }
            needShowImageName = true
        }

        val isMessageTextPresent = message.text.isNotEmpty()
        if (isMessageTextPresent) {
            parts.add(MessageTextPartItem(message.text, message.isMine, !needShowImageName))
        }

        // The bottom part is always appended last, so every message has at least one part even
        // with no images, files or text.
        parts.add(createTimePart(message, needShowTime))

        return parts
    }

    private fun createTimePart(message: Message, isLast: Boolean) =
        if (message.isMine) {
            val time = DateFormatters.formatTime(message.dateModel)
            MessageOutcomingBottomPartItem(time)
        } else {
            val time = DateFormatters.formatTime(message.dateModel)
            val lastSeenTime = message.user.avatar.orEmpty()
            MessageIncomingBottomPartItem(
                time,
                message.user.name,
                createStatus(lastSeenTime, isLast)
            )
        }

    /**
     * isLast picks ReadStatus carrying the given time; otherwise UnreadStatus, which carries none.
     */
    private fun createStatus(time: String, isLast: Boolean) =
        if (isLast) {
            MessageIncomingBottomPartItem.TimeStatus.ReadStatus(time)
        } else {
            MessageIncomingBottomPartItem.TimeStatus.UnreadStatus
        }
}
