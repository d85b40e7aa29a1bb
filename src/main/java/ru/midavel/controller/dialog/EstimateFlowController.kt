/*
 * Runs the "create estimate" flow: EstimateCreatePresenter calls the DialogView methods, and each
 * one either shows a dialog or picker in this controller's child router or hands over to another
 * screen on the parent router. From the project picker, the user either chooses an existing
 * project, reported through onProjectSelected, or opens the two-field dialog for a new project
 * plus estimate. The single-field dialog asks for an estimate name alone. Positive dialog results
 * go to the presenter, and any other result dismisses the dialog. hideProgress and showSecondStep
 * replace this flow with another screen, while close and message dialogs pop it.
 */
package ru.midavel.controller.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogWithEditText
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.TwoEditTextDialogController
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.flow.FlowController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.controller.project_choose.ProjectChooseController
import ru.midavel.core.AppComponent
import ru.midavel.ui.dialog.DialogResult
import ru.midavel.estimate.presenter.EstimateCreatePresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.estimate.dispatch.DialogView

class EstimateFlowController : FlowController(),
    DialogView, ProjectChooseController.ProjectChooseListener, TwoEditTextDialogController.DialogResultListener,
    AlertDialogWithEditText.ResultListener {

    companion object {
        fun start(router: Router) {
            val transaction = RouterTransaction.with(EstimateFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * injectComponent reads this, so it has to be set before injection runs.
     */
    lateinit var presenter: EstimateCreatePresenter

    /**
     * The two fields are the project name and the estimate name, and onDialogResult receives them
     * in that order.
     */
    override fun showFirstStep() {
        val args = TwoEditTextDialogController.DialogArgs(
            R.string.company_dashboard_dialog_create_project_and_estimate_title,
            R.string.company_dashboard_dialog_create_project_and_estimate_message,
            R.string.ready,
            R.string.cancel,
            R.string.company_dashboard_dialog_project_name_hint,
            R.string.company_dashboard_dialog_estimate_name_hint
        )

        TwoEditTextDialogController.FACTORY.show(this, obtainChildRouter(), args)
    }

    /**
     * Replaces this flow with the billing screen on the parent router; pushTransaction pops the
     * flow as that screen starts.
     */
    override fun showSecondStep() {
        val transaction = RouterTransaction.with(
            InAppBillingController.create(InAppBillingController.PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN))
        transaction.editTransition()
        pushTransaction(transaction)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    /**
     * Single-field dialog for an estimate name, whose answer arrives in onResult; without an
     * activity the flow just closes.
     */
    override fun showError() {
        activity?.let {

            val title = it.getString(R.string.company_dashboard_dialog_create_project_and_estimate_title)
            val message = it.getString(R.string.company_dashboard_dialog_create_estimate_message)
            val hint = it.getString(R.string.project_creation_input_name)
            val positive = it.getString(R.string.ready)
            val negative = it.getString(R.string.cancel)

            // The first argument is the request code, which onResult does not check.
            val config = AlertDialogWithEditText.Config(
                -1,
                title,
                message,
                hint,
                positiveButtonText = positive,
                negativeButtonText = negative
            )

            AlertDialogWithEditText.launcher.show(this, obtainChildRouter(), config)

        } ?: popThisController()
    }

    /**
     * Shows the given message in a cancelable error alert that dismisses on a button click.
     */
    override fun setTitle(message: String) {
        val config = AlertDialogController.DialogConfig(
            -1,
            titleRes = R.string.error_title,
            message = message,
            positiveRes = R.string.ok,
            cancelable = true,
            dismissOnClick = true
        )
        AlertDialogController.launcher.show(this, obtainChildRouter(), config)
    }

    /**
     * Shows a full-screen progress dialog in the child router; the flag only controls whether it
     * can be cancelled.
     */
    override fun setCancelable(cancelable: Boolean) {
        ProgressDialogController.show(this, obtainChildRouter(), cancelable, fullScreen = true)
    }

    /**
     * Only the id reaches the presenter; the project name is not used.
     */
    override fun onProjectSelected(projectId: Long, name: String) {
        presenter.setChosenProjectId(projectId)
    }

    override fun close() = popThisController()

    /**
     * Opens the project picker; a pick goes to onProjectSelected, and a request for a new project
     * goes to onNewProjectRequested.
     */
    override fun showProgress() {

        val controller = ProjectChooseController.newInstance(R.string.choose_estimate_for_add_estimate_title, true)
        controller.setTargetController(this)
        val childRouter = obtainChildRouter()

        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation(false)

        childRouter.pushController(transaction)
    }

    override fun onNewProjectRequested() {
        showFirstStep()
    }

    /**
     * Goes through showMessageDialog, so dismissing the message also pops this flow.
     */
    override fun showText(message: String) {
        showMessageDialog(message)
    }

    /**
     * Hands over to EstimateController on the parent router, removing this flow as the new screen
     * starts.
     */
    override fun hideProgress() {
        val transaction = RouterTransaction.with(EstimateController())
        transaction.slideAnimation()
        pushTransaction(transaction)
    }

    /**
     * Any result other than POSITIVE_BUTTON_CLICKED closes the two-field dialog without creating
     * anything.
     */
    override fun onDialogResult(dialogResult: DialogResult, firstText: String, secondText: String) {
        when (dialogResult) {
            DialogResult.POSITIVE_BUTTON_CLICKED -> {
                presenter.createProjectWithEstimate(firstText, secondText)
            }
            else -> {
                TwoEditTextDialogController.FACTORY.dismiss(obtainChildRouter())
            }
        }
    }

    /**
     * The same rule holds for the single-field dialog: only a positive result calls
     * createEstimate, with the text converted to a String.
     */
    override fun onResult(requestCode: Int, result: DialogResult, text: CharSequence) {
        when (result) {
            DialogResult.POSITIVE_BUTTON_CLICKED -> {
                presenter.createEstimate(text.toString())
            }
            else -> {
                AlertDialogWithEditText.launcher.dismiss(obtainChildRouter())
            }
        }
    }
}
