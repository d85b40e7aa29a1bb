/*
 * Runs the add-work flow as a FlowController whose RetryView calls drive it. startRetry shows the
 * estimate chooser in the child router. The chooser's pick comes back through onEstimateSelected
 * and goes to the presenter. stopRetry then opens the estimate screen, while cancelRetry shows a
 * message instead.
 */
package ru.midavel.controller.dialog.flow

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate_choose.EstimateChooseController
import ru.midavel.controller.flow.FlowController
import ru.midavel.core.AppComponent
import ru.midavel.estimate.dispatch.RetryView
import ru.midavel.estimate.presenter.EstimatePresenter
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation

/**
 * Flow for adding work: pick an estimate in the child router, then the estimate opens on its work
 * section in place of the flow.
 */
class AddWorkFlowController : FlowController(), RetryView, EstimateChooseController.EstimateClickListener {

    companion object {
        /**
         * The flow goes onto the router it is given, not into a child router, with the flow
         * transition.
         */
        fun start(router: Router) {
            val transaction = RouterTransaction.with(AddWorkFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * Bound by EstimateFlow2PresenterFactory before injectComponent runs.
     */
    lateinit var presenter: EstimatePresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter field is bound before this runs; being lateinit, reading it any earlier
        // would throw.
        controllerComponent.inject(presenter)
    }

    override fun startRetry() {
        val controller = EstimateChooseController.create(R.string.fast_action_add_work)
        // As target, this controller gets the chooser's pick in onEstimateSelected.
        controller.setTargetController(this)
        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation(false)
        obtainChildRouter().pushController(transaction)
    }

    override fun onEstimateSelected(estimateId: Long) {
        // Only hands the id to the presenter; nothing here changes the screen.
        presenter.setEstimate(estimateId)
    }

    override fun stopRetry() {
        // Pushed through the flow's pushTransaction, not through the child router that holds the
        // chooser.
        val transaction = RouterTransaction.with(EstimateController())
        transaction.slideAnimation(false)
        pushTransaction(transaction)
    }

    override fun cancelRetry() {
        // Nothing to choose from: dismissing the message closes the flow.
        activity?.let {
            // With no activity the string cannot be loaded, so the elvis branch pops the flow
            // without a message.
            showMessageDialog(it.getString(R.string.company_dashboard_no_estimates_for_add_receipt))
        } ?: popThisController()
    }
}
