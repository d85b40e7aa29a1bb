/*
 * Carries a loaded estimate row, a success flag and table headers, which default to an empty list.
 */
package ru.midavel.auth.parse

import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.estimate.table4.EstimateTableRow

class PositionLoadResult {
    var position: EstimateTableRow? = null
    var success = false
    var headers: List<EstimateTableHeader> = emptyList()
}
