package ru.midavel.api.service.event

import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.TransferRepository

/**
 * What the add-user-by-email dialog sets on and calls of its presenter.
 */
interface EventListener {
    var role: Role?
    var estimateUserInteractor: TransferRepository?
    var dataType: EstimateSection?

    fun close()

    fun addUser(email: String)
}
