/*
 * Bundles a row found by RowFinder with its container's headers, its index string and two flags.
 */
package ru.midavel.repository.sync.table

import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow

data class HeadersRow(
    val index: String,
    val headers: List<EstimateTableHeader>,
    val row: EstimateTableRow,
    val areFieldsHidden: Boolean,
    val isKeyPosition: Boolean
)
