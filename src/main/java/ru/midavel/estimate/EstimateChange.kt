/*
 * Estimate edits, each carrying the target estimate's id and one new value: name, status or edit
 * flag.
 */
package ru.midavel.estimate

sealed class EstimateChange(val id: Long) {

    class NameChange(id: Long, val newEstimateName: String): EstimateChange(id)

    class StatusChange(id: Long, val newEstimateStatus: EstimateStatus): EstimateChange(id)

    class EditModeChange(id: Long, val isEditMode: Boolean): EstimateChange(id)
}
