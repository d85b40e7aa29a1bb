/*
 * One log entry: text, user name, optional user image URL, a date-time and a list of photo
 * strings.
 */
package ru.midavel.warehouse.tool

import ru.midavel.data.CalendarDate

data class ToolLog(
        val guid: String,
        val text: String,
        val userName: String,
        val userImageUrl: String?,
        val dateTime: CalendarDate,
        val photos: List<String>
)
