/*
 * Shows the manager action buttons for an estimate and turns taps and dialog results into Action
 * values pushed through one PublishRelay, which the presenter subscribes to via bindActions in
 * showWork. The presenter reports back through the ManagerActionsView methods for buttons, report
 * sending, agreement sending and file download state, and the controller maps each state onto
 * button visibility, text, toasts and progress. currentModel keeps the last ButtonsState so that
 * later agreement updates can pick the right button. Dialogs, progress and billing screens are
 * pushed onto the estimate container's header router, and nothing is shown when that container is
 * not found.
 */
package ru.midavel.controller.estimate.widget

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import com.jakewharton.rxrelay2.PublishRelay
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.customer.widget.ManagerActionsPresenter
import ru.midavel.domain.viewmodel.estimate.state.ButtonsState
import ru.midavel.domain.viewmodel.estimate.state.DownloadState
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.mapping.sendFile
import ru.midavel.mapping.showLongToast
import ru.midavel.mapping.showShortToast
import ru.midavel.presenter.events.FormView
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui.helpers.editTransition
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.setVisible

class ManagerActionsWidgetController(
    bundle: Bundle? = null
) :
    EstimateBaseController(bundle),
    ManagerActionsView {

    companion object {
        /**
         * Returns an instance with an empty Bundle rather than a null one.
         */
        fun create(): ManagerActionsWidgetController {
            return ManagerActionsWidgetController(Bundle())
        }
    }

    @BindView(R.id.error_message)
    lateinit var errorMessage: TextView

    @BindView(R.id.act_info_text)
    lateinit var actInfoText: TextView

    @BindView(R.id.btn_send_report)
    lateinit var sendReportBtn: Button

    @BindView(R.id.btn_send_for_agreement)
    lateinit var sendForAgreementBtn: Button

    @BindView(R.id.btn_save_in_pdf)
    lateinit var saveInPdfBtn: Button

    @BindView(R.id.btn_resend_for_agreement)
    lateinit var resendForAgreementBtn: Button

    @Inject
    lateinit var widgetPresenter: ManagerActionsPresenter

    /**
     * A PublishRelay passes values only to subscribers present when accept is called, so actions
     * raised before showWork binds the presenter are not buffered.
     */
    private val actionRelay: PublishRelay<Action> = PublishRelay.create()
    /**
     * Starts as IdleButtons and is replaced on every updateButtonsState call;
     * updateSendForAgreementState reads it to choose the target button.
     */
    private var currentModel: ButtonsState = ButtonsState.IdleButtons

    /**
     * Helpers
     */

    private fun forwardCustomerEmail(email: String) {
        // Last step of the email flow: the confirmed address reaches the presenter as an action.
        actionRelay.accept(Action.OnCustomerEmailEntered(email))
    }

    /**
     * Second dialog of the submit flow: the address travels in the bundle under "EMAIL", and only
     * the approve dialog's confirm callback forwards it.
     */
    private fun showEmailApproveDialog(email: String) {
        val router = findEstimateContainer()?.header

        val bundle = Bundle()
        bundle.putString("EMAIL", email)
        val emailApproveDialogController =
            CustomerEmailApproveDialogController(bundle)
        emailApproveDialogController.setOnConfirm {
            forwardCustomerEmail(email)
        }

        router?.pushController(
            RouterTransaction
                .with(emailApproveDialogController)
                .apply { dialogTransition() }
        )
    }

    /**
     * Used for both the permission result and the permission stream's error callback, so an error
     * ends up as the long "no permission" toast.
     */
    private fun handlePdfPermission(isGranted: Boolean) {
        when (isGranted) {
            true -> actionRelay.accept(Action.SaveInPdf)
            false -> activity?.showLongToast(R.string.save_in_pdf_no_permission)
        }
    }

    /**
     * Reached when a download ends in StoppedDownload; the billing screen is pushed on the header
     * router with editTransition(true).
     */
    private fun openBillingFromProfile() {
        val billingController = InAppBillingController.FACTORY.create(
            InAppBillingController.PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN
        )
        findEstimateContainer()?.header?.pushController(
            RouterTransaction
                .with(billingController)
                .apply { editTransition(true) }
        )
    }

    private fun updateSendReportText() {
        sendReportBtn.text = activity?.getText(R.string.send_through_midavel)
    }

    /**
     * Hides all four buttons and the info text while showing the error message; used for the
     * initial layout and for EmptyButtons.
     */
    private fun hideActionButtons() {
        sendForAgreementBtn.setVisible(false)
        saveInPdfBtn.setVisible(false)
        resendForAgreementBtn.setVisible(false)
        sendReportBtn.setVisible(false)
        actInfoText.setVisible(false)
        errorMessage.setVisible(true)
    }

    /**
     * Overrides
     */

    override fun onBeforeDestroy() {
        // The presenter's start() runs only after the base controller's onBeforeDestroy.
        super.onBeforeDestroy()
        widgetPresenter.start()
    }

    override fun hideProgressBar() {
        val router = findEstimateContainer()?.header
        router?.let {
            ProgressDialogController.show(this, it, forceShow = false)
        }
    }

    /**
     * Passes forceShow = true, unlike hideProgressBar, which passes false.
     */
    override fun showProgress() {
        val router = findEstimateContainer()?.header
        router?.let {
            ProgressDialogController.show(this, it, forceShow = true)
        }
    }

    override fun showHint(emails: String) {
        val router = findEstimateContainer()?.header

        val bundle = Bundle()
        bundle.putString("EMAIL", emails)
        val emailApproveDialogController =
            CustomerEmailApproveDialogController(bundle)
        emailApproveDialogController.setOnConfirm {
            actionRelay.accept(
                Action.OnCustomerEmailEntered(
                    ""
                )
            )
        }

        router?.pushController(
            RouterTransaction
                .with(emailApproveDialogController)
                .apply { dialogTransition() }
        )
    }

    /**
     * Both agreement handlers log the same analytics event and differ only in the action they
     * emit.
     */
    @OnClick(R.id.btn_resend_for_agreement)
    fun onResendForAgreementClick() {
        AnalyticsLogger.logEvent("Customer Section Send for Approval")
        actionRelay.accept(Action.ResendForAgreement)
    }

    @OnClick(R.id.btn_save_in_pdf)
    fun onSaveInPdfClick() {
        // Permission is requested on each tap; without an attached activity the tap does nothing.
        activity?.let { context ->
            RxPermissions(context)
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                    this::handlePdfPermission,
                    { handlePdfPermission(isGranted = false) }
                )
        }
    }

    @OnClick(R.id.btn_send_for_agreement)
    fun onSendForAgreementClick() {
        AnalyticsLogger.logEvent("Customer Section Send for Approval")
        actionRelay.accept(Action.SendForAgreement)
    }

    @OnClick(R.id.btn_send_report)
    fun onSendReportClick() {
        actionRelay.accept(Action.SendReport)
    }

    /**
     * Starts the email flow: the first dialog collects an address, its confirmation opens the
     * approve dialog, and that dialog's confirmation emits OnCustomerEmailEntered.
     */
    override fun submit() {
        val router = findEstimateContainer()?.header
        val emailDialogController = CustomerEmailDialogController()
        emailDialogController.setOnConfirm {
            showEmailApproveDialog(it)
        }
        router?.pushController(
            RouterTransaction
                .with(emailDialogController)
                .apply { dialogTransition() }
        )
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        return inflater.inflate(
            R.layout.controller_widget_manager_actions,
            container,
            false
        )
    }

    /**
     * All actions stay hidden and the error message visible until the presenter delivers
     * ButtonsContent.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        hideActionButtons()
    }

    /**
     * The presenter is injected from the estimate component first, then subscribed to the relay,
     * so it has its dependencies before any action reaches it.
     */
    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        estimateComponent.inject(widgetPresenter)
        widgetPresenter.bindActions(actionRelay)
    }

    /**
     * EnabledToggle disables the button and shows the sending text; the other three states restore
     * the default text, with ToggleFlag showing a done toast and IdleToggle an error toast.
     */
    override fun updateSendReportState(model: ToggleState) {
        when (model) {
            ToggleState.DisabledToggle -> {
                sendReportBtn.isEnabled = true
                updateSendReportText()
            }
            ToggleState.EnabledToggle -> {
                sendReportBtn.isEnabled = false
                sendReportBtn.text = activity?.getText(R.string.report_sending_sending)
            }
            is ToggleState.ToggleFlag -> {
                activity?.showShortToast(R.string.report_sending_done)
                updateSendReportText()
            }
            ToggleState.IdleToggle -> {
                activity?.showShortToast(R.string.report_sending_error)
                updateSendReportText()
            }
        }
    }

    override fun updateButtonsState(model: ButtonsState) {
        // Stored before the branch, so IdleButtons also overwrites the previous content and later
        // agreement updates are then ignored.
        currentModel = model
        when (model) {
            is ButtonsState.ButtonsContent -> {
                errorMessage.setVisible(false)

                saveInPdfBtn.setVisible(model.showSaveInPdfBtn)
                sendReportBtn.setVisible(model.showSendReportBtn)
                // The info text follows the send-report flag, not a flag of its own.
                actInfoText.setVisible(model.showSendReportBtn)

                sendForAgreementBtn.setVisible(model.showSendForAgreementBtn)
                resendForAgreementBtn.setVisible(model.showResendForAgreementBtn)
            }
            is ButtonsState.EmptyButtons -> {
                hideActionButtons()
            }
            // Leaves all views as they are.
            ButtonsState.IdleButtons -> {}
        }
    }

    /** The view state's bindPdfExport. */
    override fun showWork(work: DownloadState) = updateDownloadState(work)

    /**
     * RunningDownload shows progress, and every later state hides it first before its own toast,
     * billing screen or file share; PendingDownload changes nothing.
     */
    override fun updateDownloadState(model: DownloadState) {
        when (model) {
            is DownloadState.PendingDownload -> {
                // no-op
            }
            is DownloadState.RunningDownload -> {
                showProgress()
            }
            is DownloadState.CancelledDownload -> {
                hideProgressBar()
                activity?.showShortToast(R.string.save_in_pdf_started)
            }
            is DownloadState.FailedDownload -> {
                hideProgressBar()
                activity?.showShortToast(R.string.save_in_pdf_error)
            }
            is DownloadState.StoppedDownload -> {
                hideProgressBar()
                openBillingFromProfile()
            }
            is DownloadState.SuccessfulDownload -> {
                hideProgressBar()
                val uri = model.downloadedFileUri
                // The downloaded file's Uri is handed to sendFile with the MIME type given here;
                // without an activity nothing is sent.
                activity?.sendFile(uri, "application/vnd.ms-excel")
            }
        }
    }

    override fun updateSendForAgreementState(
        model: ToggleState
    ) {
        // Without button content there is no button to update, so the state is dropped.
        val buttonsState = currentModel as? ButtonsState.ButtonsContent ?: return
        // Example: showSendForAgreementBtn false and showResendForAgreementBtn true sends every
        // toggle state to the resend button.
        val sendForAgreementButton = if (buttonsState.showSendForAgreementBtn) {
            sendForAgreementBtn
        } else {
            resendForAgreementBtn
        }
        when (model) {
            ToggleState.DisabledToggle -> {
                sendForAgreementButton.isEnabled = true
                setButtonText(sendForAgreementButton, R.string.send_through_midavel)
            }
            ToggleState.EnabledToggle -> {
                sendForAgreementButton.isEnabled = false
                val text = activity?.getText(R.string.for_agreement_sending_sending)
                sendForAgreementButton.text = text
            }
            is ToggleState.ToggleFlag -> {
                activity?.showShortToast(R.string.for_agreement_sending_done)
                setButtonText(sendForAgreementButton, R.string.send_through_midavel)
            }
            ToggleState.IdleToggle -> {
                activity?.showShortToast(R.string.for_agreement_sending_error)
                setButtonText(sendForAgreementButton, R.string.send_through_midavel)
            }
        }
    }

    /**
     * When the controller has no activity the text resolves to null and is assigned as such.
     */
    private fun setButtonText(
        sendForAgreementButton: Button,
        @StringRes stringRes: Int
    ) {
        val text = activity?.getText(stringRes)
        sendForAgreementButton.text = text
    }

    /**
     * Models
     */

    sealed class Action {

        /**
         * Each object is a tap on its button, except SaveInPdf, which is emitted only after
         * storage permission is granted.
         */
        object SendForAgreement : Action()
        object ResendForAgreement : Action()
        object SendReport : Action()
        object SaveInPdf : Action()

        /**
         * Carries the address from the email dialog flow; it is the only action with a payload.
         */
        data class OnCustomerEmailEntered(
            val email: String
        ) : Action()
    }
}
