/*
 * Generic over the state type T exposed by observeState; user lists arrive wrapped in Result, from
 * refreshWith for a given Role or from observeResults.
 */
package ru.midavel.repository.sync

import io.reactivex.subjects.Subject
import io.reactivex.Observable
import ru.midavel.data.Result
import ru.midavel.data.User
import ru.midavel.estimate.role.Role

interface RefreshableRepository<T> {
    fun refreshWith(companyId: Role): Observable<Result<List<User>>>
    /**
     * Returns a Subject, so callers can also emit T values into the state.
     */
    fun observeState(): Subject<T>
    fun observeResults(): Observable<Result<List<User>>>
    fun release()
    fun reload()
}
