/*
 * Pairs a row with its index text, display flag and key-position flags.
 */
package ru.midavel.d.e.p.estimate

data class EstimateTableRowWrapper(
    val index: String,
    val row: EstimateTableRow,
    val areFieldsHidden: Boolean,
    val isKeyPosition: Boolean,
    val canBeKeyPosition: Boolean
)
