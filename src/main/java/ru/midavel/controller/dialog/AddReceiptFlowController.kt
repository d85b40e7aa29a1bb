/*
 * Runs an "add receipt" flow in this controller's child router, with ScanPresenter choosing each
 * step through the DataView methods. Each step pushes a single child with this flow as its target:
 * the estimate picker, an option dialog for scan or manual entry, a QR scanner, or a fast-action
 * receipt form. Their callbacks return to the presenter. An empty estimate list ends in a message
 * dialog that pops the flow when dismissed, and stopLoading hands over to EstimateController on
 * the parent router.
 */
package ru.midavel.controller.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.ChooseOptionDialogController
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate_choose.EstimateChooseController
import ru.midavel.controller.flow.FlowController
import ru.midavel.controller.qrcode.QrCodeScannerController
import ru.midavel.controller.receipt.AddEstimateReceiptFastActionController
import ru.midavel.core.AppComponent
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.estimate.presenter.ScanPresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.estimate.dispatch.DataView

class AddReceiptFlowController: FlowController(),
    DataView, EstimateChooseController.EstimateClickListener,
    ChooseOptionDialogController.OptionListener, QrCodeScannerController.OnFinishListener,
    AddEstimateReceiptFastActionController.FastActionListener {

    companion object {
        fun start(router: Router) {
            val transaction = RouterTransaction.with(AddReceiptFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * injectComponent reads this, so it must be set before injection runs.
     */
    lateinit var presenter: ScanPresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun onEstimateSelected(estimateId: Long) {
        presenter.loadEstimate(estimateId)
    }

    /**
     * Pushes the estimate picker; a pick returns through onEstimateSelected, which loads that
     * estimate.
     */
    override fun startLoading() {
        val controller = EstimateChooseController.Factory.create(R.string.choose_estimate_for_add_receipt)
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation(isRight = false)

        childRouter.pushController(transaction)
    }

    /**
     * Dismissing the message pops the flow; without an activity the flow pops immediately.
     */
    override fun showEmpty() {
        activity?.let {
            val message = it.getString(R.string.company_dashboard_no_estimates_for_add_receipt)
            showMessageDialog(message)
        } ?: popThisController()
    }

    /**
     * Pushed on the parent router through pushTransaction, which removes this flow once
     * EstimateController starts appearing.
     */
    override fun stopLoading() {
        val transaction = RouterTransaction.with(EstimateController())
        transaction.slideAnimation(isRight = false)
        pushTransaction(transaction)
    }

    /**
     * The scanner has finished, so the presenter moves on with onWorkSelected.
     */
    override fun onFinished() {
        presenter.onWorkSelected()
    }

    override fun onFastActionDone() {
        presenter.onPurchaseSelected()
    }

    /**
     * The presenter supplies the option labels, keyed by index. The positive button is labelled
     * scan and the negative one manual, and onOptionSelected routes on which button was pressed.
     */
    override fun showLabels(options: Map<Int, String>) {
        val config = ChooseOptionDialogController.Config(
            R.string.company_dashboard_dialog_payment_receipt_from_title,
            R.string.company_dashboard_dialog_payment_receipt_from_message,
            R.string.fab_scan,
            R.string.manually,
            options
        )

        val controller = ChooseOptionDialogController.create(config)
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.fadeInAnimation(false)

        childRouter.pushController(transaction)
    }

    /**
     * Opens the fast receipt form for the estimate and purchase kind; completion returns through
     * onFastActionDone.
     */
    override fun showData(estimateId: Long, receiptEstimateType: PurchaseKind) {
        val controller = AddEstimateReceiptFastActionController.Companion
            .create(estimateId, receiptEstimateType)

        controller.setTargetController(this)

        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.editTransition()

        childRouter.pushController(transaction)
    }

    /**
     * estimateId may be null and is passed to the scanner unchanged, together with the action name
     * and the list of Long and String pairs.
     */
    override fun showRecords(
        actionName: String,
        estimateId: Long?,
        subcontractors: List<Pair<Long, String>>
    ) {

        val controller = QrCodeScannerController.newInstance(
            actionName, estimateId, false, subcontractors
        )

        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.editTransition()

        childRouter.pushController(transaction)
    }

    /**
     * Unlike the payment flow, the dialog is left on the child stack here. The negative (manual)
     * button calls onScanModeSelected with the chosen index, while positive and any other button
     * call showScanType. For example, index 2 under the manual button gives onScanModeSelected(2).
     */
    override fun onOptionSelected(which: ChooseOptionDialogController.ButtonType, index: Int) {
        if (which == ChooseOptionDialogController.ButtonType.Negative) {
            presenter.onScanModeSelected(index)
        } else {
            presenter.showScanType(index)
        }
    }
}
