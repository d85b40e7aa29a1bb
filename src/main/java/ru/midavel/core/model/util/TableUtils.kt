package ru.midavel.core.model.util

import ru.midavel.core.model.row.removeRow
import ru.midavel.core.model.row.updateRow
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.findRowInTable as findRowInSheet

/** The row with the given id in any step of the sheet, at any depth; null when there is none. */
fun EstimateSheet.findRowInTable(id: Long): EstimateTableRow? = findRowInSheet(id)

/**
 * Removes the row with the given id from the first step holding it. Returns false when no step
 * does.
 */
fun List<EstimateStep>.deleteRow(id: Long): Boolean = any { step -> step.rows.removeRow(id) }

/** Removes the row with the given id, at any depth. Returns false when there is none. */
@JvmName("deleteRowIn")
fun deleteRow(rows: MutableList<EstimateTableRow>, id: Long): Boolean = rows.removeRow(id)

/** Replaces the row with the same id, at any depth. Returns false when there is none. */
fun updateRow(rows: MutableList<EstimateTableRow>, row: EstimateTableRow): Boolean = rows.updateRow(row)

/**
 * Replaces the row with the same id in the first step holding it, at any depth. Returns false
 * when no step does.
 */
fun updateRow(sheet: EstimateSheet, row: EstimateTableRow): Boolean = sheet.steps.any { step -> step.rows.updateRow(row) }

/** Removes the row with the given id, at any depth. Returns false when there is none. */
@JvmName("deleteTableRow")
fun MutableList<EstimateTableRow>.deleteRow(id: Long): Boolean = removeRow(id)
