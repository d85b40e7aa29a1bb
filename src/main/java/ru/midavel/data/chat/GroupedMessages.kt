/*
 * Pairs one calendar date with the messages filed under it.
 */
package ru.midavel.data.chat

import ru.midavel.data.CalendarDate

data class GroupedMessages(
    val date: CalendarDate,
    val messages: List<Message>,
)
