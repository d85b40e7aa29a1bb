/*
 * Groups an estimate's id, header row, status and roles into one value, also reachable through the
 * EstimateCompositeData alias.
 */
package ru.midavel.estimate.table3

import ru.midavel.repository.sync.table.HeadersRow
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role

data class CompositeData(
    val estimateId: Long,
    val headersRow: HeadersRow,
    val status: EstimateStatus,
    val roles: List<Role>
)
typealias EstimateCompositeData = CompositeData
