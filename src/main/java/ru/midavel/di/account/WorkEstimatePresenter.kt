/*
 * Fills the payment form once from the work-estimate interactor's state and saves payments through
 * it. onCreate keeps only the first estimate state that passes filterEstimates. It then turns that
 * state into spinner items, or clears the form when there are none.
 */
package ru.midavel.di.account

import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.R
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.ui.inclusion.SpinnerItemFactory
import timber.log.Timber
import java.math.BigDecimal
import java.util.Date

class WorkEstimatePresenter :
    AddWorkPaymentPresenter() {

    lateinit var workEstimateInteractor: WorkEstimateInteractor


    override fun createPayment(
        date: Date,
        id: Long?,
        paymentAmount: BigDecimal,
        comment: String?
    ): Completable {
        return workEstimateInteractor.addPayment(date, id, paymentAmount, comment)
    }

    override fun onCreate() {
        // firstElement completes after one value, so later estimate edits do not refresh the form.
        disposables += workEstimateInteractor.observeState()
            .filterEstimates()
            .firstElement()
            .subscribe({
                val items = it.toUiEstimate()
                if (items != null) {
                    requireView().setFormItems(items)
                } else {
                    requireView().clearForm()
                }
            }, Timber::e)
    }

    private fun EstimateEditState.toUiEstimate(): PositionedList<SpinnerItem>? {
        val unspecifiedItem = SpinnerItem.ResourceItem(R.string.item_unspecified, R.color.black_A87, R.color.black_A87)
        // The factory gets the unspecified entry to include. A null result leads onCreate to clear
        // the form.
        return SpinnerItemFactory.buildSpinnerItems(this, unspecifiedItem)
    }

}
