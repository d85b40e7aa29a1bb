/*
 * Mutable id, name and status of an estimate, open for subclassing.
 */
package ru.midavel.d.e.p.estimate

import ru.midavel.estimate.EstimateStatus

open class EstimateInfo(
    var id: Long,
    var name: String,
    var status: EstimateStatus
)
