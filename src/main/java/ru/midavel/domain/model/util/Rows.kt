package ru.midavel.domain.model.util

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTableRow

/** Removes the row with the given id, at any depth. Returns false when there is none. */
fun deleteRow(rows: MutableList<EstimateTableRow>, id: Long): Boolean = ru.midavel.core.model.util.deleteRow(rows, id)

/** Replaces the row with the same id, at any depth. Returns false when there is none. */
fun updateRow(rows: MutableList<EstimateTableRow>, row: EstimateTableRow): Boolean = ru.midavel.core.model.util.updateRow(rows, row)

/** Replaces the row with the same id in the first step of the sheet holding it. */
fun updateRow(sheet: EstimateSheet, row: EstimateTableRow): Boolean = ru.midavel.core.model.util.updateRow(sheet, row)
