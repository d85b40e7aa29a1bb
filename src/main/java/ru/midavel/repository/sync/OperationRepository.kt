/*
 * Contract for payment operations: reading full finance info, listing, editing, scheduling and
 * removing payments, with BigDecimal amounts and Date values.
 */
package ru.midavel.repository.sync

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.billing.payments.ProjectFinanceFullInfo
import java.math.BigDecimal
import java.util.Date

interface OperationRepository {
    fun observeOperation(operationId: Int): Single<ProjectFinanceFullInfo>
    /**
     * A plain List return, so the caller gets payments without subscribing.
     */
    fun listOperations(): List<CustomerPayment>
    fun editPayment(itemId: Int, positionId: Int, amount: BigDecimal, date: Date, note: String): Completable
    /**
     * Takes a Long id, unlike the Int operationId of observeOperation, and emits the resulting
     * CustomerPayment once.
     */
    fun scheduleOperation(operationId: Long, amount: BigDecimal, date: Date, sourceAccount: String): Single<CustomerPayment>
    fun removePayment(fromPosition: Int, toPosition: Int): Completable
}
