/*
 * Submits a purchase receipt through EstimateApi and returns a Single of the unwrapped
 * MessageResponse. doOnSuccess runs before map, so synchronization with EstimateAction.Delete
 * starts for every successful API response, even one that getResponseOrThrowError then turns into
 * an error.
 */
package ru.midavel.estimate6

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.midavel.estimate.EstimateAction
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.api.EstimateApi
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.response.MessageResponse
import ru.midavel.api2.DateFormatUtil
import java.util.Date

class EstimateLoader(private val estimateApi: EstimateApi,
                     private val globalEstimateInteractor: SyncRepository) {

    fun requestEstimate(ownerId: Long, date: Date, amount: Float, comment: String?): Single<MessageResponse> {
        // Null, empty and blank comments are sent as null: "  " becomes null.
        val realComment: String? = if (comment != null && !comment.isBlank()) comment else null
        // Uses the current time when date formats to null; the cast throws if that is null too.
        val dateString = (DateFormatUtil.formatDateTime(date) ?: DateFormatUtil.formatDateTime(Date())) as String

        return estimateApi.addPurchaseReceipt(ownerId, amount, realComment, dateString)
                .doOnSuccess(Consumer<ApiResponse<MessageResponse>> {
                    globalEstimateInteractor.performSynchronization(EstimateAction.Delete)
                })
                .map(Function(ApiResponse<MessageResponse>::getResponseOrThrowError))
    }

}
