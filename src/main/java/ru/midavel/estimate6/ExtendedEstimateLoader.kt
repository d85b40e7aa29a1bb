/*
 * Submits a work receipt through EstimateApi, passing adapterPosition on unchanged even when null,
 * and returns a Single of the unwrapped MessageResponse. It follows EstimateLoader but
 * synchronizes with EstimateAction.Close, and takes date as its last parameter.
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

class ExtendedEstimateLoader(private val estimateApi: EstimateApi,
                             private val globalEstimateInteractor: SyncRepository) {

    fun requestEstimateAt(ownerId: Long, amount: Float, adapterPosition: Long?, comment: String?, date: Date): Single<MessageResponse> {
        // Blank or null comments go out as null, so "" and " " are never sent.
        val realComment: String? = if (comment != null && !comment.isBlank()) {
            comment
        } else {
            null
        }

        val dateString = (DateFormatUtil.formatDateTime(date) ?: DateFormatUtil.formatDateTime(Date())) as String

        return estimateApi.addWorkReceipt(ownerId, amount, adapterPosition, realComment, dateString)
                .doOnSuccess(Consumer<ApiResponse<MessageResponse>> {
                    globalEstimateInteractor.performSynchronization(EstimateAction.Close)
                })
                .map(Function(ApiResponse<MessageResponse>::getResponseOrThrowError))
    }

}
