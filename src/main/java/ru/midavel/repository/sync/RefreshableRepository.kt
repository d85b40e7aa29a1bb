package ru.midavel.repository.sync

import e.a.d0.d_2
import e.a.k_2
import ru.midavel.data.Result
import ru.midavel.data.model.User
import ru.midavel.estimate.role.Role

/**
 * T is only the element type of observeState; both result streams carry List<User> whatever T is.
 */
interface RefreshableRepository<T> {
    fun refreshWith(companyId: Role): k_2<Result<List<User>>>
    fun observeState(): d_2<T>
    fun observeResults(): k_2<Result<List<User>>>
    fun start()
    fun stop()
}
