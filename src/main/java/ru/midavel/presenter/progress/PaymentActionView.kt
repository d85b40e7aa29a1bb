package ru.midavel.presenter.progress

import app.registry.f_2
import ru.midavel.billing.payments.CustomerPayment

interface PaymentActionView : f_2 {
    fun showAction(payment: CustomerPayment)
    fun showActionError(error: String)
    fun hideAction()

    /**
     * Action progress has its own show and hide pair, separate from showAction and hideAction.
     */
    fun showActionProgress()
    fun hideActionProgress()
}
