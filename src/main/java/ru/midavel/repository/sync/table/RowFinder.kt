/*
 * Looks up a row by id in a sheet or a table and packs it, with that container's headers, into a
 * HeadersRow. Both overloads throw NoSuchElementException instead of returning null when no row
 * has the id, so callers must be sure the id exists or catch it.
 */
package ru.midavel.repository.sync.table

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.estimate.table.findIndexedRowInTable
import ru.midavel.estimate.table.findRowWithIndex

object RowFinder {

    fun findRow(id: Long, table: EstimateSheet): HeadersRow {
        val wrapper = table.findIndexedRowInTable(id)
            ?: throw NoSuchElementException("There is no row with id: $id")

        return HeadersRow(
            wrapper.index, table.headers, wrapper.row,
            wrapper.areFieldsHidden, wrapper.isKeyPosition
        )
    }

    /**
     * Searches only table.rows, while headers still come from the table itself.
     */
    fun findRow(id: Long, table: EstimateTable): HeadersRow {
        val wrapper = table.rows.findRowWithIndex(id)
            ?: throw NoSuchElementException("There is no row with id: $id")

        return HeadersRow(
            wrapper.index, table.headers, wrapper.row,
            wrapper.areFieldsHidden, wrapper.isKeyPosition
        )
    }

}
