/*
 * Meets the status-sync contract with three delegations: getStatus asks the API's approveCustomer
 * call about the estimate and keeps only its status, insert starts an XLSX download and returns
 * the Long the downloader gives back, and observeItem streams the tracker's download results for
 * the estimate id.
 */
package ru.midavel.estimate3

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import ru.midavel.api.EstimateApi
import ru.midavel.api2.EstimateDownloader
import ru.midavel.estimate4.EstimateResult
import ru.midavel.estimate.EstimateStatus
import ru.midavel.repository.sync.status.StatusRepository
import ru.midavel.download.DownloadResult
import ru.midavel.download.DownloadTracker

class EstimateRepository(
        private val estimateApi: EstimateApi,
        private val pdfDownloadManager: EstimateDownloader,
        private val downloadOperator: DownloadTracker
) : StatusRepository {

    override fun getStatus(estimateId: Long): Single<EstimateStatus> =
            estimateApi.approveCustomer(estimateId)
                    .map(EstimateStatusMapper)

    override fun insert(estimateId: Long, estimateName: String): Long =
            pdfDownloadManager.downloadEstimateXlsx(estimateId, estimateName)

    override fun observeItem(estimateId: Long): Observable<DownloadResult> =
            downloadOperator.observeDownload(estimateId)

    /**
     * A stateless mapper, so one shared object serves every call; it reads the status from
     * estimateWithStatusOnly.
     */
    private object EstimateStatusMapper : Function<EstimateResult, EstimateStatus> {

        override fun apply(it: EstimateResult) = it.estimateWithStatusOnly.status
    }

}
