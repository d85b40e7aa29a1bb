/*
 * Creates a payment for a work estimate by reusing the base payment form with a
 * WorkEstimatePresenter. Before the base injection runs, the presenter is injected into a button
 * of the first ProjectCardView in the controller chain. Submitting shows a success toast and
 * closes the screen.
 */
package ru.midavel.controller.payment

import javax.inject.Inject
import ru.midavel.R
import ru.midavel.di.account.WorkEstimatePresenter
import ru.midavel.estimate.toolbar.ProjectCardView
import ru.midavel.mapping.showShortToast

class WorkEstimatePaymentCreateController : BaseWorkEstimatePaymentController() {

    @Inject
    internal lateinit var workEstimatePaymentPresenter: WorkEstimatePresenter

    override fun getPaymentPresenter(): WorkEstimatePresenter =
        workEstimatePaymentPresenter

    /**
     * Prefers the primary button, falls back to the secondary one, and skips injection when there
     * is no ProjectCardView or no button.
     */
    override fun injectDependencies() {
        (controllerChain.firstOrNull { it is ProjectCardView } as? ProjectCardView)?.run {
            (primaryButton ?: secondaryButton)?.inject(getPaymentPresenter())
        }

        super.injectDependencies()
    }

    /**
     * The toast needs an attached activity, but closeScreen runs either way.
     */
    override fun submitForm() {
        activity?.showShortToast(R.string.payment_for_work_successfully_created)

        closeScreen()
    }

    companion object {
        fun create(): WorkEstimatePaymentCreateController = WorkEstimatePaymentCreateController()
    }
}
