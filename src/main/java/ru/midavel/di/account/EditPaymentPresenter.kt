/*
 * Edits an existing payment through the operation repository and reports progress, result or error
 * to the action view. On success it starts a data sync and shows a CustomerPayment rebuilt from
 * the arguments. On failure it shows the HTTP error text, if there is any. The subscription is
 * tied to destroyViewDisposables.
 */
package ru.midavel.di.account

import io.reactivex.rxkotlin.addTo
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.CalendarDate
import ru.midavel.data.repository.DataRepository
import ru.midavel.presenter.progress.PaymentActionView
import ru.midavel.repository.sync.OperationRepository
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider

class EditPaymentPresenter : DestroyAwareController<PaymentActionView>() {

    @Inject
    lateinit var paymentsInteractor: OperationRepository

    @Inject
    lateinit var projectInteractor: DataRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    fun editPayment(estimateId: Int, paymentId: Int, sum: BigDecimal, date: Date, comment: String) {
    paymentsInteractor.editPayment(estimateId, paymentId, sum, date, comment)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.showActionProgress() }
                .doOnTerminate { viewState.hideActionProgress() }
                .subscribe({
                    // sync is called before showAction, and its result is not awaited here.
                    projectInteractor.sync()

                    // The shown payment is built from the submitted values, not from a response.
                    viewState.showAction(CustomerPayment(
                            paymentId,
                            sum,
                            CalendarDate(date),
                            comment,
                            estimateId,
                            ""
                    ))
                }, {
                    // Errors that are not HTTP errors yield null, which is passed on to
                    // showActionError.
                    val errorMessage = (it as? ApiException.HttpErrorApiException)?.messagesText
                    viewState.showActionError(errorMessage)
                })
                .addTo(destroyViewDisposables)
    }
}
