package ru.midavel.domain.model.table

import androidx.annotation.StringRes
import ru.midavel.estimate.table.TableValue

/**
 * Summary rows of a table, built under the names the work table gives their parts.
 */
object SummaryRow {
    /** A total row: [index] is the row id, [title] its label and [value] the amount shown. */
    fun FlaggedIndexedValue(index: Long, @StringRes title: Int, value: String): TableValue =
        TableValue.FlaggedIndexedValue(id = index, index = title, value = value)
}
