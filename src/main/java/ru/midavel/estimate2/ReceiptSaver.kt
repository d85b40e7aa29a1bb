package ru.midavel.estimate2

import io.reactivex.Completable
import ru.midavel.api.EstimateApi
import ru.midavel.api2.DateFormatUtil
import ru.midavel.repository.sync.SyncRepository
import java.math.BigDecimal
import java.util.Date

/**
 * Records paid work on the current work estimate, the one SyncRepository holds.
 */
class ReceiptSaver(
    private val estimateApi: EstimateApi,
    private val globalEstimateInteractor: SyncRepository
) {

    /**
     * workEstimateId names the subcontractor's work estimate; null records the payment on the
     * estimate itself. A blank description is sent as an empty comment. After the server accepts
     * it, a synchronization is requested.
     */
    fun saveReceipt(date: Date, workEstimateId: Long?, amount: BigDecimal, description: String?): Completable {
        val comment = if (description != null && !description.isBlank()) description else ""
        // If date cannot be formatted, the current time is sent instead.
        val dateString = (DateFormatUtil.formatDateTime(date) ?: DateFormatUtil.formatDateTime(Date())) as String

        return estimateApi.createPaidWork(globalEstimateInteractor.getLastSyncTime(), amount, workEstimateId, comment, dateString)
            .doOnComplete { globalEstimateInteractor.performSynchronization() }
    }
}
