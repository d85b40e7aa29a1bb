package ru.midavel.api.service.event

import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role

/**
 * What the estimate users dialog sets on and calls of its presenter.
 */
interface EventSource {
    var estimateType: EstimateSection?
    var userRole: Role?

    fun onAddUserRequested()

    fun addUserToEstimate(user: User)
}
