package ru.midavel.controller.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate_choose.EstimateChooseController
import ru.midavel.controller.flow.FlowController
import ru.midavel.core.AppComponent
import ru.midavel.estimate.dispatch.ConnectionView
import ru.midavel.estimate.presenter.ProjectEstimatePresenter
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation

/**
 * Flow for creating a supply request: pick an estimate in the child router; once it is loaded it
 * becomes the current estimate and its screen replaces the flow.
 */
class SupplyRequestFlowController : FlowController(), ConnectionView, EstimateChooseController.EstimateClickListener {

    companion object {
        fun start(router: Router) {
            val transaction = RouterTransaction.with(SupplyRequestFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * Bound by SupplyRequestFlowPresenterFactory before injectComponent runs.
     */
    lateinit var presenter: ProjectEstimatePresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun startConnecting() {
        // The chosen estimate comes back through onEstimateSelected.
        val controller = EstimateChooseController.create(R.string.fast_action_create_supply_request)
        controller.setTargetController(this)
        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation(false)
        obtainChildRouter().pushController(transaction)
    }

    override fun onEstimateSelected(estimateId: Long) {
        presenter.loadEstimate(estimateId)
    }

    override fun setConnection(name: Long, value: Long?) {
        // The loaded estimate becomes the current one; the presenter then calls stopConnecting.
        presenter.setGlobalEstimate(name.toInt())
    }

    override fun stopConnecting() {
        val transaction = RouterTransaction.with(EstimateController())
        transaction.slideAnimation(false)
        // Replaces this flow with the estimate screen on the parent router.
        pushTransaction(transaction)
    }

    override fun showConnected() {
        // Nothing to choose from: dismissing the message closes the flow.
        activity?.let {
            showMessageDialog(it.getString(R.string.company_dashboard_directory_no_estimates_to_add_positions))
        } ?: popThisController()
    }

    override fun close() = popThisController()
}
