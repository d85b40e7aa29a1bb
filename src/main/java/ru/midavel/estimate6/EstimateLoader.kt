package ru.midavel.estimate6

import e.a.p
import e.a.x.f_2
import e.a.x.i_2
import ru.midavel.estimate.EstimateAction
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.api.EstimateApi
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.response.MessageResponse
import ru.midavel.api2.DateFormatUtil
import java.util.Date

class EstimateLoader(private val estimateApi: EstimateApi,
                     private val globalEstimateInteractor: SyncRepository) {

    fun requestEstimate(ownerId: Long, date: Date, amount: Float, comment: String?): p<MessageResponse> {
        // A blank or whitespace-only comment is sent as null.
        val realComment: String? = if (comment != null && !comment.isBlank()) comment else null
        // If date cannot be formatted, the current time is sent instead. The cast throws if both
        // formats return null.
        val dateString = (DateFormatUtil.formatDateTime(date) ?: DateFormatUtil.formatDateTime(Date())) as String

        return estimateApi.addPurchaseReceipt(ownerId, amount, realComment, dateString)
                .c(f_2<ApiResponse<MessageResponse>> {
                    globalEstimateInteractor.performSynchronization(EstimateAction.Delete)
                })
                .c(i_2(ApiResponse<MessageResponse>::getResponseOrThrowError))
    }

}
