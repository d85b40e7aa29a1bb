package ru.midavel.data.estimate.table

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.findRow
import ru.midavel.estimate.table.findRowInTable as findRowInSheet

// Row lookups of the work estimate: main works are in steps, works beyond the budget in one table.

/** The row [id] among the steps of [sheet], or null. */
fun findRowInTable(sheet: EstimateSheet, id: Long): EstimateTableRow? = sheet.findRowInSheet(id)

/** The row [id] among [rows] and their children, or null. */
fun findIndexedRowInTable(rows: List<EstimateTableRow>, id: Long): EstimateTableRow? = rows.findRow(id)

/** The rows of a single table. */
val EstimateTable.table: List<EstimateTableRow> get() = rows
