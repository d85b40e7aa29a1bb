/*
 * Declares status access by id: a Single lookup, a synchronous insert returning a Long, and an
 * Observable of DownloadResult updates.
 */
package ru.midavel.repository.sync.status

import io.reactivex.Observable
import io.reactivex.Single
import ru.midavel.download.DownloadResult
import ru.midavel.estimate.EstimateStatus

interface StatusRepository {
    fun getStatus(id: Long): Single<EstimateStatus>

    fun insert(id: Long, status: String): Long

    fun observeItem(id: Long): Observable<DownloadResult>
}
