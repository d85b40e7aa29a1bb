package ru.midavel.core.model.table

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTableRowWrapper
import ru.midavel.estimate.table.findIndexedRowInTable as findIndexedRow

/** The rows a table screen shows. */
typealias Table = ru.midavel.estimate.table.Table

/**
 * The row with the given id anywhere in the sheet, with its dotted index within its step; null
 * when there is none.
 */
fun EstimateSheet.findIndexedRowInTable(id: Long): EstimateTableRowWrapper? = findIndexedRow(id)
