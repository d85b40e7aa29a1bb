/*
 * Holds a table's date range as a start and an end date.
 */
package ru.midavel.estimate.table

import ru.midavel.data.CalendarDate

data class TableDatesRange(
    val startDate: CalendarDate,
    val endDate: CalendarDate,
)
