/*
 * Groups messages under one date string, as listed inside a messages update.
 */
package ru.midavel.dto.message

data class GroupedMessagesDto(
    val date: String,
    val messages: List<MessageDto>
)
