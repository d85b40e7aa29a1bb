/*
 * Keeps mutable state for editing CostGroup entries: one flag fixed at construction and settable
 * fields, each starting from an empty or unknown default.
 */
package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.margin.VatSummary

class CostEditorState(
    val enabled: Boolean
) : EstimateHolder<CostGroup>() { // CostGroup
    var dirty: Boolean = false
    var filter: EstimateSheet = EstimateSheet.empty()
    var status: EstimateStatus = EstimateStatus.UNKNOWN
    var managers: List<User> = emptyList()
    var sort: VatSummary = VatSummary.empty()
}
