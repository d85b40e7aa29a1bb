package ru.midavel.g.estimate

import io.reactivex.Single
import ru.midavel.estimate.EstimateAction
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.api.EstimateApi
import ru.midavel.dto.request.MessageRequest
import ru.midavel.dto.request.ScanRequest

class EstimateRepository(
    private val globalEstimateInteractor: SyncRepository,
    private val estimateApi: EstimateApi
) {

    /**
     * Save is set before Cancel, so Cancel is the last result left set.
     */
    fun resetEstimate() {
        globalEstimateInteractor.setSyncResult(EstimateAction.Save)
        globalEstimateInteractor.setSyncResult(EstimateAction.Cancel)
    }

    /**
     * lastSyncTime is read at each call, not cached.
     */
    fun sendPurchase(qrCodeResultMessage: String, comment: String?): Single<MessageRequest> {
        return estimateApi
            .sendPurchase(
                globalEstimateInteractor.lastSyncTime,
                qrCodeResultMessage,
                // A blank comment is sent as no comment at all
                if (comment.isNullOrBlank()) null else comment
            )
            .map { it.getResponseOrThrowError() }
    }

    fun sendWorkScan(body: ScanRequest): Single<MessageRequest> {
        return estimateApi
            .sendWorkScan(globalEstimateInteractor.lastSyncTime, body)
            .map { it.getResponseOrThrowError() }
    }

}

/** Sends a scanned purchase receipt's QR data; a null comment is left out of the form. */
private fun EstimateApi.sendPurchase(estimateId: Long, qrCodeData: String, comment: String?) =
    scanPurchaseReceipt(estimateId, qrCodeData, comment)

/** Sends a scanned work receipt. */
private fun EstimateApi.sendWorkScan(estimateId: Long, body: ScanRequest) = scanWorkReceipt(estimateId, body)
