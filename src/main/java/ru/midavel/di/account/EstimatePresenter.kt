/*
 * Updates an estimate coefficient and refreshes the detail view when the update is done. The
 * request uses the sync repository's lastSyncTime, runs on the io scheduler and delivers results
 * on the Android main thread. Progress is turned on before subscribing and turned off in both
 * outcomes.
 */
package ru.midavel.di.account

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate2.EstimatePresenter as CustomerEstimateInteractor
import ru.midavel.presenter.progress.PaymentDetailView
import ru.midavel.repository.sync.SyncRepository

class EstimatePresenter : DestroyAwareController<PaymentDetailView>() {
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var customerEstimateInteractor: CustomerEstimateInteractor

    /**
     * The progress is shown only while the request runs. Both outcomes hide it again.
     */
    fun updateEstimate(coefficient: Float){
        // Set directly rather than in doOnSubscribe, so the progress shows before the work moves
        // to another scheduler.
        viewState.setProgressShown(true)
        // Read once when the call is made, so a later sync does not change this request.
        val lastSyncTime = globalEstimateInteractor.lastSyncTime
        customerEstimateInteractor.updateCoefficient(lastSyncTime, coefficient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.setProgressShown(false)
                    viewState.refreshDetail()
                }, {
                    timber.log.Timber.e(it)
                    viewState.setProgressShown(false)
                    showError(it)
                })
                .addTo(destroyViewDisposables)
    }

    private fun showError(throwable: Throwable) {
        // An HTTP error that carries a non-empty message map shows those messages. Any other
        // error, or an empty map, falls back to the error provider.
        val errorMessage = if (throwable is ApiException.HttpErrorApiException && !throwable.messagesMap.isEmpty()) {
            throwable.messagesMapValuesText
        } else {
            defaultErrorMessageFactory.getErrorMessage(throwable)
        }
        viewState.showPaymentId(errorMessage)
    }

}
