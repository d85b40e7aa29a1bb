/*
 * Project-level estimate info: BaseInfo's id, name and status, plus mutable managers, purchase
 * agents and values; id defaults to -1.
 */
package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.domain.entity.estimate.common.BaseInfo
import ru.midavel.d.e.p.estimate.EstimateValue

class ProjectInfo(
    id: Long = -1L,
    name: String,
    status: EstimateStatus,
    var managers: List<User>,
    var purchaseAgents: List<User>,
    var values: List<EstimateValue>,
): BaseInfo(
    id,
    name,
    status
)
