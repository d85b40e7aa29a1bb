/*
 * Reads and writes fields on estimate rows. setSelectedWorkIndex finds the row with the given id
 * in the edit state and stores the index in that row's "selectedWorkIndex" field, changing the row
 * in place and returning the same state object. getFieldValue looks up a field by id in a work's
 * child values.
 */
package ru.midavel.work.fields

import ru.midavel.estimate.EstimateEditState
import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.table.findIndexedRowInTable as findRow

object WorkFieldUpdater {
    fun setSelectedWorkIndex(
        id: Long,
        workEstimate: EstimateEditState,
        selectedWorkIndex: Int?,
    ): EstimateEditState {
        // If no row matches, a warning is logged and the state is returned unchanged.
        val row = workEstimate.mode.findRow(id)?.row ?: run {
            timber.log.Timber.w("Failed to update RowId in Work Estimate")

            return workEstimate
        }

        row.setSelectedIndexField(selectedWorkIndex)

        return workEstimate
    }

    // Updates the existing "selectedWorkIndex" field or appends a new one.
    private fun EstimateTableRow.setSelectedIndexField(selectedWorkIndex: Int?) {
        val existingField = values.find { it.id == "selectedWorkIndex" }

        if (existingField != null) {
            existingField.setNullableValue(selectedWorkIndex?.toString())
        } else {
            val newFieldValue = EstimateValue("selectedWorkIndex", "integer", selectedWorkIndex?.toString())

            values += listOf(newFieldValue)
        }
    }

    fun getFieldValue(fieldId: String, work: List<EstimateChildValue>): String {
        val workItem = work.find { it.id == fieldId }

        // A missing field or a null value yields "", so callers must treat an empty string as
        // absent.
        return workItem?.value ?: ""
    }
}
