package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.domain.entity.estimate.common.BaseInfo
import ru.midavel.d.e.p.estimate.EstimateValue

/**
 * An omitted id falls back to -1L, the same default as ProjectInfo.
 */
class SiteInfo(
    id: Long = -1L,
    name: String,
    status: EstimateStatus,
    var foremans: List<User>,
    var managers: List<User>,
    var values: List<EstimateValue>,
): BaseInfo(
    id,
    name,
    status
) {
    /** The site's foremen, the same list as [foremans]. */
    val foremen: List<User>
        get() = foremans

    /** The status of the works, the same as [status]. */
    val workStatus: EstimateStatus
        get() = status
}
