package ru.midavel.estimate.table3

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Date
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate2.WorkEstimatePresenter

// The work estimate's operations under the names the over-budget dialog uses.

/** The loaded work estimate, with its loading and error state. */
internal fun WorkEstimatePresenter.observeCurrentEstimate(): Observable<Result<EstimateEditState>> = observeState()

/**
 * Saves the date, unit, amount and price of the over-budget work with this id. The dialog's
 * PriceAmountData carries the amount first, under price (as PurchaseEstimatePresenter.addQuickItem
 * reads it), so [price] is the amount and [amount] the price.
 */
internal fun WorkEstimatePresenter.addWorkReceipt(
    contractId: Long,
    date: Date,
    unit: String,
    price: Float,
    amount: Float
): Completable = updateExtraWork(contractId, date, unit, price, amount)

/** Removes the over-budget work with this id. */
internal fun WorkEstimatePresenter.deleteEstimate(contractId: Long): Completable = deleteEstimate(estimateId = contractId)
