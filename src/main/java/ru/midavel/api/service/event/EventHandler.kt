package ru.midavel.api.service.event

import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.TransferRepository

/**
 * What the add-user-from-list dialog sets on and calls of its presenter.
 */
interface EventHandler {
    var role: Role?
    var dataType: EstimateSection?
    var interactor: TransferRepository?
    var interactorMap: Map<EstimateSection, RefreshableRepository<*>>?

    fun addUser(email: String)

    fun applyRole()
}
