package ru.midavel.api.service.event

import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.TransferRepository

/**
 * What the remove-user dialog sets on and calls of its presenter.
 */
interface EventFilter {
    var userInteractor: TransferRepository?
    var role: Role?
    var user: User?
    var dataType: EstimateSection?

    fun confirmRemoval()

    fun removeUser()
}
