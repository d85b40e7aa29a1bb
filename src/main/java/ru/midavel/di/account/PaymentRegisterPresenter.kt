/*
 * Keeps the customer payment rows in memory and redraws the view list after each change. The
 * optional "add payment" row goes first. onCreate loads operations into rows with alternating
 * isEven flags, and isEditable is taken from expanded. Adding, updating and removing edit that
 * list locally. Removing first deletes the payment through the repository, then syncs the project.
 * onCreate must run before attachView or any change, because payments is lateinit.
 */
package ru.midavel.di.account

import io.reactivex.rxkotlin.plusAssign
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.format.isEven
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.OperationRepository
import ru.midavel.presenter.progress.PaymentStatusView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.ui.list.payment.register.CustomerPaymentItem
import ru.midavel.ui.list.payment.register.PaymentAddItem

class PaymentRegisterPresenter :
    DestroyAwareController<PaymentStatusView>() {

    lateinit var paymentsInteractor: OperationRepository
    lateinit var projectInteractor: DataRepository
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * removeSelectedPayment does nothing while this is null. A failed removal resets it to null.
     */
    var selectedPayment: CustomerPaymentItem? = null
    /**
     * This is read only when rows are built or created. Changing it neither redraws the list nor
     * updates isEditable on existing rows.
     */
    var expanded = false

    private lateinit var payments: List<CustomerPaymentItem>

    // The "add payment" row leads the list only in expanded mode.
    private fun buildRows(): List<PaymentAddItem> {
        return if (expanded) {
            listOf(PaymentAddItem)
        } else {
            emptyList()
        }
    }

    fun updatePayment(payment: CustomerPayment) {
        payments = payments.map {
            // A row matches only when both estimateId and id agree. Only sum, date and comment are
            // replaced; isEven and isEditable stay as they were.
            if (it.info.estimateId == payment.estimateId && it.info.id == payment.id) {
                it.copy(info = it.info.copy(sum = payment.sum, date = payment.date, comment = payment.comment))
            } else {
                it
            }
        }
        requireView().showItems(buildRows() + payments)
    }

    override fun onCreate() {
        super.onCreate()
        payments = paymentsInteractor.listOperations()
            .mapIndexed { i, payment ->
                CustomerPaymentItem(
                    info = payment,
                    isEven = i.isEven,
                    isEditable = expanded
                )
            }
    }

    fun addPayment(payment: CustomerPayment) {
        // Parity comes from the current size: with three rows the new one is index 3 and gets
        // 3.isEven.
        payments = this.payments + CustomerPaymentItem(payment, this.payments.size.isEven, expanded)
        requireView().showItems(buildRows() + payments)
    }

    fun removeSelectedPayment() {
        selectedPayment?.let { payment ->
            destroyViewDisposables += paymentsInteractor.removePayment(payment.info.estimateId, payment.info.id)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { requireView().showDone() }
                .doOnComplete { requireView().showPending() }
                .doOnError {
                    // After an error the caller must select a payment again before retrying.
                    selectedPayment = null
                    requireView().showPending()
                }
                .subscribe({
                    // The local row is dropped only after the server call succeeds.
                    projectInteractor.sync()
                    removePayment(payment)
                }, {
                    // Only HTTP API errors supply message text. Any other error passes null to
                    // showStatus.
                    val error = it as? ApiException.HttpErrorApiException
                    requireView().showStatus(error?.messagesText)
                })
        }
    }

    override fun attachView(view: PaymentStatusView) {
        super.attachView(view)
        requireView().showItems(buildRows() + payments)
    }

    private fun removePayment(payment: CustomerPaymentItem) {
        // List minus removes the first row equal to payment.
        val updatedItems = payments - payment
        // Indices are renumbered so parity keeps alternating. Removing index 1 of three moves old
        // index 2 to 1.
        payments = updatedItems.mapIndexed { index, customerPaymentItem ->
            customerPaymentItem.copy(isEven = index.isEven)
        }
        val rows = buildRows()
        requireView().showItems(rows + payments)
    }
}
