/*
 * Wraps an estimate table of positions in a single-field container.
 */
package ru.midavel.dto.directory

import ru.midavel.estimate.table4.EstimateTable

class PositionTable(
    val positions: EstimateTable
)
