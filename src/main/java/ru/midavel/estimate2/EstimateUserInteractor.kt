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
 * estimate is the one the global interactor holds. After a customer is added to a draft estimate
 * (restart), the estimate is synchronized again, since the server changes it.
 */
class EstimateUserInteractor(
    private val globalEstimateInteractor: SyncRepository,
    private val estimateUserApi: EstimateUserApi,
    private val estimateApi: EstimateApi
) : TransferRepository {

    override fun startTransfer(accountId: String, companyId: Role, restart: Boolean): Completable =
        estimateUserApi.addUser(globalEstimateInteractor.estimateId, companyId.name, accountId)
            .doOnComplete {
                if (restart) globalEstimateInteractor.performSynchronization()
            }

    override fun removeUser(user: User, companyId: Role): Completable =
        estimateUserApi.removeUserRole(globalEstimateInteractor.estimateId, companyId.name, user.id)
}
