/*
 * Mutable editing state around a SiteInfo, which lives in the inherited EstimateHolder and is
 * reached through siteInfo. It adds manager and subcontractor lists, and the current table filter
 * and sheet mode.
 */
package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.d.e.p.estimate.EstimateHolder
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable

class EstimateEditState(
    val position: Int?,
    val representation: Representation
): EstimateHolder<SiteInfo>() {
    var managers: List<User> = emptyList()
    var subcontractors: List<ContactWithId> = emptyList()
    /**
     * Starts as null, and nothing here ties it to an entry of subcontractors.
     */
    var selectedSubcontractor: ContactWithId? = null

    /** The work estimate's info: the holder's estimateInfo. */
    var siteInfo: SiteInfo
        get() = estimateInfo
        set(value) {
            estimateInfo = value
        }

    var filter: EstimateTable = EstimateTable.createDefault()
    var mode: EstimateSheet = EstimateSheet.createDefault()
    var previousMode: EstimateSheet = EstimateSheet.createDefault()
}
