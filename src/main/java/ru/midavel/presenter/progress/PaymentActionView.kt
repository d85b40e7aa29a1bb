package ru.midavel.presenter.progress

import com.arellomobile.mvp.MvpView
import ru.midavel.billing.payments.CustomerPayment

interface PaymentActionView : MvpView {
    fun showAction(payment: CustomerPayment)
    fun showActionError(error: String?)
    fun hideAction()

    /**
     * Action progress has its own show and hide pair, separate from showAction and hideAction.
     */
    fun showActionProgress()
    fun hideActionProgress()
}
