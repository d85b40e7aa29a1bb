/*
 * Runs a multi-step "add payment" flow in this controller's child router, with
 * EstimateInfoPresenter choosing each step. The presenter calls the view methods, and each one
 * pushes a single child with this flow as its target: the estimate picker, the option dialog, the
 * work-estimate payment screen or the customer payment form. The children answer through the
 * listener methods, which pass each choice back to the presenter. The flow ends in one of three
 * ways: a dismissed message dialog, an emptied child stack, or showSyncError replacing it on the
 * parent router with EstimateController.
 */
package ru.midavel.controller.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.ChooseOptionDialogController
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate_choose.EstimateChooseController
import ru.midavel.controller.flow.FlowController
import ru.midavel.controller.payment.CustomerPaymentAddController
import ru.midavel.controller.payment.WorkEstimatePaymentController
import ru.midavel.core.AppComponent
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.estimate.presenter.EstimateInfoPresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.estimate.dispatch.SyncView

class AddPaymentFlowController: FlowController(),
    SyncView, EstimateChooseController.EstimateClickListener, ChooseOptionDialogController.OptionListener,
    WorkEstimatePaymentController.PaymentCallback, CustomerPaymentAddController.PaymentAddedListener {

    /**
     * Entry point; the flow transition animates this flow onto the caller's router.
     */
    companion object {
        fun start(router: Router) {
            val transaction = RouterTransaction.with(AddPaymentFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * injectComponent reads this, so it must be assigned before injection runs.
     */
    lateinit var presenter: EstimateInfoPresenter

    /**
     * Shows the no-estimates message, and dismissing it pops the flow; with no activity the flow
     * pops at once.
     */
    override fun onSyncStart() {
        activity?.let {
            val message = it.getString(R.string.company_dashboard_no_estimates_for_add_payment)
            showMessageDialog(message)
        } ?: popThisController()
    }

    /**
     * Opens the work-estimate payment screen; its completion arrives in onPaymentCompleted.
     */
    override fun onSyncStop() {
        val controller = WorkEstimatePaymentController.create()
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.editTransition()

        childRouter.pushController(transaction)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun onEstimateSelected(estimateId: Long) {
        presenter.loadEstimate(estimateId)
    }

    override fun onPaymentAdded(payment: CustomerPayment) {
        presenter.selectCustomerRole()
    }

    /**
     * Uses the parent router, so FlowController.pushTransaction pops this flow as
     * EstimateController starts appearing.
     */
    override fun showSyncError() {
        val transaction = RouterTransaction.with(EstimateController())
        transaction.slideAnimation(isRight = true)
        pushTransaction(transaction)
    }

    /**
     * Estimate picker; a pick returns through onEstimateSelected, which loads that estimate.
     */
    override fun startSync() {

        val controller = EstimateChooseController.Factory.create(R.string.choose_estimate_for_add_payment)
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation()

        childRouter.pushController(transaction)
    }

    /**
     * Without an activity the strings cannot be resolved, so nothing is pushed and the flow stays
     * open. The map keys are the indices that onOptionSelected later receives: 0 is payment for a
     * subcontractor and 1 is payment from the customer.
     */
    override fun finishSync() {
        activity?.let {
            val config = ChooseOptionDialogController.Config(
                R.string.company_dashboard_dialog_add_payment_title,
                R.string.company_dashboard_dialog_add_payment_message,
                R.string.continue_button,
                options = mapOf(
                    0 to it.getString(R.string.company_dashboard_dialog_payment_for_subcontractor_option),
                    1 to it.getString(R.string.company_dashboard_dialog_payment_from_customer_option)
                )
            )

            val controller = ChooseOptionDialogController.create(config)
            controller.setTargetController(this)
            val childRouter = obtainChildRouter()

            val transaction = RouterTransaction.with(controller)
            transaction.fadeInAnimation(false)

            childRouter.pushController(transaction)
        }
    }

    override fun onPaymentCompleted() {
        presenter.selectWorkRole()
    }

    /**
     * Opens the customer payment form for the given estimate with closeOnSuccess false; success is
     * reported through onPaymentAdded.
     */
    override fun setLastSync(estimateId: Long) {

        val controller = CustomerPaymentAddController.create(estimateId, closeOnSuccess = false)
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.editTransition()

        childRouter.pushController(transaction)
    }

    /**
     * The dialog is popped before the presenter reacts, so the next step pushes onto a stack
     * without it. If the dialog was the only child, FlowController's change listener closes the
     * whole flow. Only the positive button counts: index 0 (subcontractor) calls
     * onConfirmResult(true), and index 1 (customer) calls it with false.
     */
    override fun onOptionSelected(which: ChooseOptionDialogController.ButtonType, index: Int) {
        obtainChildRouter().popCurrentController()
        if (which == ChooseOptionDialogController.ButtonType.Positive) {
            presenter.onConfirmResult(index == 0)
        }
    }
}
