/*
 * Completable actions on users scoped by a Role: starting a transfer for an account, optionally as
 * a restart, and removing a user.
 */
package ru.midavel.repository.sync

import io.reactivex.Completable
import ru.midavel.data.User
import ru.midavel.estimate.role.Role

interface TransferRepository {
    fun startTransfer(accountId: String, companyId: Role, restart: Boolean): Completable
    fun removeUser(user: User, companyId: Role): Completable
}
