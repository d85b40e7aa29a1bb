package ru.midavel.repository.sync.status

import e.a.k_2
import e.a.p
import ru.midavel.download.DownloadResult
import ru.midavel.estimate.EstimateStatus

interface StatusRepository {
    fun getStatus(id: Long): p<EstimateStatus>

    /**
     * Takes the status as a String, while getStatus returns an EstimateStatus.
     */
    fun insert(id: Long, status: String): Long

    fun observeItem(id: Long): k_2<DownloadResult>
}
