/*
 * Pairs an estimate status with its roles; edit mode defaults to off.
 */
package ru.midavel.repository.sync.table

import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role

data class RoleStatus(
    val status: EstimateStatus,
    val roles: List<Role>,
    val isInEditMode: Boolean = false
)
