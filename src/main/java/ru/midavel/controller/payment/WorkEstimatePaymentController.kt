/*
 * Payment screen controller that hands its base class a presenter and, on form submission, tells
 * the target controller that payment is complete.
 */
package ru.midavel.controller.payment

import javax.inject.Inject
import ru.midavel.core.AppComponent
import ru.midavel.di.account.GlobalEstimatePresenter

class WorkEstimatePaymentController : BaseWorkEstimatePaymentController() {

    @Inject
    lateinit var workEstimatePaymentPresenter: GlobalEstimatePresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter is read only after super.injectComponent, so it must be assigned by then,
        // or the lateinit read throws.
        controllerComponent.inject(getPaymentPresenter())
    }

    override fun submitForm() {
        // With no target, or a target that does not implement PaymentCallback, the safe cast gives
        // null and submission does nothing.
        val callback = targetController as? PaymentCallback
        callback?.onPaymentCompleted()
    }

    override fun getPaymentPresenter(): GlobalEstimatePresenter {
        return workEstimatePaymentPresenter
    }

    interface PaymentCallback {
        fun onPaymentCompleted()
    }

    companion object {
        fun create(): WorkEstimatePaymentController {
            return WorkEstimatePaymentController()
        }
    }
}
