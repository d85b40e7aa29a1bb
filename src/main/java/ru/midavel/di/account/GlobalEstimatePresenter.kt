/*
 * Fills the payment form with subcontractor choices from the estimate and saves payments as
 * receipts. On create it observes estimate details keyed by the sync repository's lastSyncTime. It
 * turns each emission into an optional list: empty when there are no subcontractors, otherwise an
 * "unspecified" entry followed by one named entry per subcontractor. The view then gets either
 * those items or a cleared form. Emissions keep arriving until the shared disposables are cleared.
 */
package ru.midavel.di.account

import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.Date
import ru.midavel.R
import ru.midavel.format.Optional2
import ru.midavel.format.parseColorOrDefault
import ru.midavel.format.toOptional
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.estimate2.ReceiptSaver
import ru.midavel.rx.applySchedulers
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import timber.log.Timber

class GlobalEstimatePresenter :
    AddWorkPaymentPresenter() {

    /**
     * All three dependencies must be assigned before createPayment or onCreate runs; otherwise
     * reading them throws UninitializedPropertyAccessException.
     */
    lateinit var workEstimateAddPaymentUseCase: ReceiptSaver
    lateinit var globalEstimateInteractor: SyncRepository
    lateinit var projectInteractor: DataRepository

    override fun createPayment(
        date: Date,
        id: Long?,
        paymentAmount: BigDecimal,
        comment: String?
    ): Completable {
        // Returns the saver's Completable as it is.
        return workEstimateAddPaymentUseCase.saveReceipt(date, id, paymentAmount, comment)
    }

    override fun onCreate() {
        projectInteractor.getEstimateInfo(globalEstimateInteractor.lastSyncTime)
            .map { estimate ->
                if (estimate.subcontractors.isEmpty()) {
                    // An empty optional makes doOnNext clear the form instead of showing a list.
                    Optional2<PositionedList<SpinnerItem>>(null)
                } else {
                    val items = mutableListOf<SpinnerItem>()
                    // The unspecified entry is at index 0, so the position 0 below selects it. Two
                    // subcontractors give a three-item list.
                    items += SpinnerItem.ResourceItem(R.string.item_unspecified, R.color.black_A87, R.color.black_A87)
                    items += estimate.subcontractors.map {
                        SpinnerItem.NamedItem(it.id, it.name, parseColorOrDefault(it.hexColor))
                    }
                    PositionedList(items, 0).toOptional()
                }
            }
            .applySchedulers(schedulersProvider)
            .doOnNext {
                if (it.hasValue()) {
                    // This runs after applySchedulers, so view calls happen on the scheduler that
                    // call picks.
                    requireView().setFormItems(it.requireValue)
                } else {
                    requireView().clearForm()
                }
            }
            .subscribe({}, Timber::e)
            .addTo(disposables)
    }

}

/** The loaded estimate with this id, and its later changes. */
private fun DataRepository.getEstimateInfo(estimateId: Long) = observeDetails(estimateId)
