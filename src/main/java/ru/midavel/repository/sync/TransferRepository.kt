package ru.midavel.repository.sync

import io.reactivex.Completable
import ru.midavel.data.model.User
import ru.midavel.estimate.role.Role

interface TransferRepository {
    fun startTransfer(accountId: String, companyId: Role, restart: Boolean): Completable
    fun resumeTransfer(user: User, companyId: Role): Completable
}
