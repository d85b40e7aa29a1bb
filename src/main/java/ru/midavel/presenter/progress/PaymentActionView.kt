package ru.midavel.presenter.progress

import com.arellomobile.mvp.MvpView
import ru.midavel.billing.payments.CustomerPayment

interface PaymentActionView : MvpView {
    fun showAction(payment: CustomerPayment)
    fun showActionError(error: String?)
    fun showActionProgress()

    /**
     * hideActionProgress dismisses the progress that showActionProgress shows; closeScreen closes
     * the screen.
     */
    fun hideActionProgress()
    fun closeScreen()
}
