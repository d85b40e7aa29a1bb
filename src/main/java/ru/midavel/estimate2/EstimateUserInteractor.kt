package ru.midavel.estimate2

import io.reactivex.Completable
import ru.midavel.api.EstimateApi
import ru.midavel.api.EstimateUserApi
import ru.midavel.data.User
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.TransferRepository

/**
 * Adds users to the open estimate by email with a role and removes a user's role from it. The
 * estimate is the one the global interactor holds. After a user is added or removed, the estimate
 * is synchronized again, so that its lists and widgets show the change.
 */
class EstimateUserInteractor(
    private val globalEstimateInteractor: SyncRepository,
    private val estimateUserApi: EstimateUserApi,
    private val estimateApi: EstimateApi
) : TransferRepository {

    override fun startTransfer(accountId: String, companyId: Role, restart: Boolean): Completable =
        estimateUserApi.addUser(globalEstimateInteractor.estimateId, companyId.name, accountId)
            .doOnComplete {
                globalEstimateInteractor.performSynchronization()
            }

    override fun removeUser(user: User, companyId: Role): Completable =
        estimateUserApi.removeUserRole(globalEstimateInteractor.estimateId, companyId.name, user.id)
            .doOnComplete { globalEstimateInteractor.performSynchronization() }
}
