/*
 * Base presenter for a payment form. Subclasses supply the Completable that creates a payment, and
 * addPayment runs it on the provider's schedulers and reports the outcome to the form view. On
 * success it hides form errors and submits the form. On failure it logs the error, hides form
 * errors and puts a message from the error provider in the form title.
 */
package ru.midavel.di.account

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.presenter.progress.PaymentFormView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider

abstract class AddWorkPaymentPresenter : DestroyAwareController<PaymentFormView>() {

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * Returns the subscription rather than keeping it, so the caller owns its disposal.
     */
    fun addPayment(date: Date, id: Long?, paymentAmount: BigDecimal, comment: String?): Disposable {
        return createPayment(date, id, paymentAmount, comment)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { viewState.showFormErrors() }
                .subscribe({
                    viewState.hideFormErrors()
                    viewState.submitForm()
                }, {
                    timber.log.Timber.e(it)

                    viewState.hideFormErrors()
                    val errorMessage = defaultErrorMessageFactory.getErrorMessage(it)
                    viewState.setFormTitle(errorMessage)
                })
    }

    protected abstract fun createPayment(date: Date, id: Long?, paymentAmount: BigDecimal, comment: String?): Completable
}
