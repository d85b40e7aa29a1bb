/*
 * Converts chat DTOs from the network layer into domain chat models. A messages update becomes a
 * ChatModel whose day groups are mapped one by one, each message inside them going through
 * mapMessage, which in turn maps its files and author. The mapper keeps no state, so calls need no
 * order; a null result from date parsing throws IllegalArgumentException through requireNotNull.
 */
package ru.midavel.mapping2

import ru.midavel.dto.message.FileAttachmentDto
import ru.midavel.dto.message.GroupedMessagesDto
import ru.midavel.dto.message.MessageAuthorDto
import ru.midavel.dto.message.MessageDto
import ru.midavel.dto.message.MessagesUpdateDto
import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.data.chat.ChatModel
import ru.midavel.data.chat.FileAttachment
import ru.midavel.data.chat.GroupedMessages
import ru.midavel.data.chat.Message
import ru.midavel.data.chat.MessageAuthor

internal object ChatMapper {
    fun mapChatResponseDtoToModel(chatResponseDto: MessagesUpdateDto): ChatModel {
        return ChatModel(
            lastUpdateTimestamp = chatResponseDto.updatedAt,
            groupedMessages = mapDays(chatResponseDto.groupedMessages)
        )
    }

    fun mapMessage(messageDto: MessageDto): Message {
        return Message(
            guid = messageDto.guid,
            dateModel = CalendarDate(requireNotNull(DateFormatUtil.parseDateTime(messageDto.datetime))),
            text = messageDto.text,
            images = messageDto.images
                ?.map { it.originalUrl } ?: emptyList(),
            files = messageDto.files
                ?.map { mapFile(it) } ?: emptyList(),
            isMine = messageDto.isMine,
            canDelete = messageDto.canDelete,
            user = mapUser(messageDto.user)
        )
    }

    private fun mapDays(list: List<GroupedMessagesDto>): List<GroupedMessages> {
        return list.map { mapDay(it) }
    }

    private fun mapDay(groupedMessagesDto: GroupedMessagesDto): GroupedMessages {
        // A day group carries only a date, parsed with parseDate rather than parseDateTime; a null
        // result fails the same way as for messages.
        return GroupedMessages(
            date = CalendarDate(requireNotNull(DateFormatUtil.parseDate(groupedMessagesDto.date))),
            messages = groupedMessagesDto.messages.map { mapMessage(it) }
        )
    }

    private fun mapFile(fileAttachmentDto: FileAttachmentDto): FileAttachment {
        return FileAttachment(
            url = fileAttachmentDto.url,
            name = fileAttachmentDto.name
        )
    }

    private fun mapUser(messageAuthorDto: MessageAuthorDto): MessageAuthor {
        return MessageAuthor(
            id = messageAuthorDto.id,
            name = messageAuthorDto.name,
            avatar = messageAuthorDto.avatar
        )
    }
}
