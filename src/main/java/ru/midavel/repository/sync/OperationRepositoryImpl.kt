package ru.midavel.repository.sync

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.api.EstimateApi
import ru.midavel.api.ProjectApi
import ru.midavel.api2.DateFormatUtil
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.billing.payments.ProjectFinanceFullInfo
import ru.midavel.mapping2.FinanceMapper
import java.math.BigDecimal
import java.util.Date

/**
 * The customer payments of a project: its finance summary and payment list, and adding, editing
 * and removing single payments of its estimates. The payment list of the last loaded project is
 * kept for [listOperations].
 */
class OperationRepositoryImpl(
    private val estimateApi: EstimateApi,
    private val projectApi: ProjectApi
) : OperationRepository {

    private var payments: List<CustomerPayment> = emptyList()

    /**
     * operationId is the project id. The payments of the result replace the kept list.
     */
    override fun observeOperation(operationId: Int): Single<ProjectFinanceFullInfo> {
        return projectApi.getFinanceInfo(operationId)
            .map(FinanceMapper::financeFromDto)
            .doOnSuccess { payments = it.payments }
    }

    /**
     * The payments of the project loaded last, empty before the first load.
     */
    override fun listOperations(): List<CustomerPayment> = payments

    /**
     * Updates payment positionId of estimate itemId with the new sum, date and comment.
     */
    override fun editPayment(itemId: Int, positionId: Int, amount: BigDecimal, date: Date, note: String): Completable {
        return estimateApi.updatePayment(itemId, positionId, amount, formatDate(date), note)
    }

    /**
     * Adds a payment to estimate operationId and returns it as the server stored it.
     */
    override fun scheduleOperation(operationId: Long, amount: BigDecimal, date: Date, sourceAccount: String): Single<CustomerPayment> {
        return estimateApi.createPayment(operationId, amount, formatDate(date), sourceAccount)
            .map { FinanceMapper.paymentFromDto(it.payment) }
    }

    /**
     * Removes payment toPosition of estimate fromPosition.
     */
    override fun removePayment(fromPosition: Int, toPosition: Int): Completable {
        return estimateApi.removePayment(fromPosition, toPosition)
    }

    // If date cannot be formatted, the current time is sent instead.
    private fun formatDate(date: Date): String =
        (DateFormatUtil.formatDateTime(date) ?: DateFormatUtil.formatDateTime(Date())) as String
}
