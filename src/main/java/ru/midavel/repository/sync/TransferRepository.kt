package ru.midavel.repository.sync

import e.a.b_2
import ru.midavel.data.model.User
import ru.midavel.estimate.role.Role

interface TransferRepository {
    fun startTransfer(accountId: String, companyId: Role, restart: Boolean): b_2
    fun resumeTransfer(user: User, companyId: Role): b_2
}
