/*
 * Shows an estimate's info widget: a status spinner with a colored circle, the estimate name, two
 * role panels with their users, an edit-mode switch and an archive button. The injected presenter
 * pushes state in through the WidgetInfoView callbacks (applyEstimateInfo, setProgress,
 * showMessage and the dialog requests). User actions go back to the presenter: status picks,
 * switch taps, clicks and dialog results. In showWork the presenter first gets the estimate
 * section read from the arguments and is then passed to the component's inject. Dialogs are pushed
 * onto the container's header router, and their answers return by dialog id through
 * onButtonClicked and onResult.
 */
package ru.midavel.controller.estimate.widget

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.EditDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.users.EstimateAddUserByEmailDialogController
import ru.midavel.controller.estimate.users.EstimateAddUserFromListDialogController
import ru.midavel.controller.estimate.users.EstimateUsersDialogController
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel as EstimateInfoViewModel
import ru.midavel.data.User
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.EstimateSection as EstimateType
import ru.midavel.estimate.role.Role
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.inflateView
import ru.midavel.mapping.loadAvatar
import ru.midavel.mapping.setVisibility
import ru.midavel.mapping.colorRes as statusColorRes
import ru.midavel.presenter.events.EstimateView
import ru.midavel.customer.widget.EstimatePresenter
import ru.midavel.ui.estimate.adapter.EstimateStatusAdapter
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.widget.ColoredCircle
import ru.midavel.ui.widget.CustomSpinner
import ru.midavel.ui.widget.ProfileInfoView
import ru.midavel.ui2.RoleLabels
import ru.midavel.util2.setVisible

/**
 * Controller for one estimate section; it receives presenter callbacks and the answers of the
 * alert and edit dialogs it opens itself.
 */
class WidgetInfoController(
        args: Bundle
) : EstimateBaseController(args), WidgetInfoView,
        EstimateStatusAdapter.EstimateStatusChangeListener,
        AlertDialogController.AlertDialogListener, EditDialogController.ResultListener {
    /**
     * Read in onPostViewInflate and in nearly every callback, so it must be set before the view is
     * inflated; otherwise the lateinit access throws.
     */
    @Inject
    lateinit var widgetPresenter: EstimatePresenter

    @BindView(R.id.widget_spinner) lateinit var spinner: CustomSpinner

    @BindView(R.id.widget_status_circle) lateinit var statusCircle: ColoredCircle

    @BindView(R.id.widget_user1) lateinit var profileInfo1: ProfileInfoView

    @BindView(R.id.widget_user2) lateinit var profileInfo2: ProfileInfoView

    @BindView(R.id.widget_progress_overlay) lateinit var overlay: ViewGroup

    @BindView(R.id.widget_content) lateinit var content: View

    @BindView(R.id.widget_error_text) lateinit var errorText: TextView

    @BindView(R.id.widget_edit_name_btn) lateinit var editNameBtn: ImageView

    @BindView(R.id.widget_edit_mode_tip) lateinit var editModeTipBtn: ImageButton

    @BindView(R.id.widget_add_user) lateinit var addUserBtn: ImageView

    @BindView(R.id.widget_estimate_name) lateinit var estimateNameText: TextView

    @BindView(R.id.widget_archive_button) lateinit var archiveButton: View

    @BindView(R.id.widget_edit_switch) lateinit var editModeSwitch: SwitchCompat

    @BindView(R.id.widget_edit_mode_container) lateinit var editModeContainer: LinearLayout

    /**
     * Read lazily from the key written by create(); a missing or wrong-typed argument makes the
     * cast throw on first access.
     */
    private val estimateType: EstimateType by lazy {
        val string = args.getSerializable("interactor_name")
        string as EstimateType
    }

    /**
     * Assigned only in onPostViewInflate; updateStatus and onStatusSelected depend on it, so they
     * must not run before the view is inflated.
     */
    private lateinit var spinnerAdapter: EstimateStatusAdapter
    /**
     * Kept so that hideError and onDestroyView can dismiss the indefinite snackbar.
     */
    private var snackbar: Snackbar? = null
    /**
     * Holds the archive confirmation dialog so onDestroyView can dismiss it.
     */
    private var dialog: Dialog? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflateView(R.layout.controller_estimate_widget_info)
    }

    override fun hideProgress() {
        ProgressDialogController.setProgressVisible(
                this,
                overlay, false, true)
    }

    override fun showProgress() {
        ProgressDialogController.setProgressVisible(
                this,
                overlay, true, true)
    }

    /**
     * Dismisses the snackbar and archive dialog so neither stays on screen after the view they
     * were created for is gone.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        snackbar?.dismiss()
        dialog?.dismiss()
    }

    /**
     * Wires the view once it is inflated: profile click actions, the spinner adapter, the edit
     * switch and the archive button.
     */
    override fun onPostViewInflate(view: View) {
        profileInfo1.rootClickAction = widgetPresenter::showFirstRoleDialog

        profileInfo2.rootClickAction = widgetPresenter::showSecondRoleDialog

        spinnerAdapter = EstimateStatusAdapter(
                view.context,
                this)
        spinner.adapter = spinnerAdapter
        // Only presses by the user are forwarded. The programmatic isChecked in
        // updateEditModeVisibility also fires this listener, but it is filtered out, so redrawing
        // never sends the flag back to the presenter.
        editModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) widgetPresenter.setEstimateFlag(isChecked)
        }
        // Archiving is offered only for the BUDGET section.
        archiveButton.visibility =
                if (estimateType == EstimateType.BUDGET) View.VISIBLE else View.GONE
        archiveButton.setOnClickListener {
            activity?.run {
                // show() returns the created AlertDialog, and that dialog is what gets stored.
                dialog =
                        with(AlertDialog.Builder(this)) {
                                    setMessage(
                                            R.string
                                                    .estimate_info_widget_archive_confirmation_dialog_message)
                                    setPositiveButton(
                                            R.string.estimate_info_widget_archive,
                                            { dialog, _ ->
                                                dialog.dismiss()
                                                // The dialog is closed before the delete request
                                                // goes to the presenter.
                                                widgetPresenter.deleteEstimate()
                                            })
                                    setNegativeButton(R.string.revoke, { dialog, _ -> dialog.dismiss() })
                                    show()
                                }
                                .apply {
                                    // The dialog's message view only exists once show() has run,
                                    // which is why this lookup comes afterwards. The movement
                                    // method makes any links in the message clickable.
                                    findViewById<TextView>(android.R.id.message)?.movementMethod =
                                            LinkMovementMethod.getInstance()
                                }
            }
        }
    }

    /**
     * Undoes the non-snackbar branch of showMessage: brings the content back, clears the error
     * text and closes any retry snackbar.
     */
    override fun hideError() {
        content.setVisible(
                true)
        snackbar?.dismiss()
        errorText.text = null
    }

    /**
     * estimateId is set before injection, and updateEditModeVisibility later compares it against
     * BUDGET.
     */
    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        widgetPresenter.estimateId = estimateType
        estimateComponent.inject(widgetPresenter)
    }

    /**
     * Besides toggling the overlay, hides both role panels while loading and shows them again when
     * loading ends.
     */
    override fun setProgress(inProgress: Boolean) {
        profileInfo1.setVisibility(!inProgress)
        profileInfo2.setVisibility(!inProgress)
        ProgressDialogController.setProgressVisible(
                this,
                overlay, inProgress, true)
    }

    /**
     * With snackbar true the message gets a retry snackbar. Otherwise the content is hidden and
     * the message is shown as error text until hideError runs.
     */
    override fun showMessage(message: String, snackbar: Boolean) {
        if (snackbar) showSnackbar(message)
        else {
            content.setVisible(
                    false)
            errorText.text = message
        }
    }

    /**
     * Does nothing when the view is not inside an estimate container.
     */
    override fun showAddUserByEmailDialog(role: Role, estimateType: EstimateType) {
        val estimateRouter = findEstimateContainer() ?: return
        val router = estimateRouter.overlayRouter ?: return
        val transaction =
                RouterTransaction.with(EstimateAddUserByEmailDialogController.newInstance(role, estimateType))
                        .dialogTransition()
        router.pushController(transaction)
    }

    override fun showUsersDialog(role: Role, estimateType: EstimateType) {
        val estimateRouter = findEstimateContainer() ?: return
        val router = estimateRouter.overlayRouter ?: return
        val transaction = RouterTransaction.with(
                                  EstimateUsersDialogController.factory.create(role, estimateType))
                .dialogTransition()
        router.pushController(transaction)
    }

    /**
     * Redraws the whole widget from one view model. The second panel is filled only when isActive
     * is true; otherwise it is hidden.
     */
    override fun applyEstimateInfo(info: EstimateInfoViewModel) {
        updateStatus(info.status, info.isLoading)
        updateEditModeVisibility(info)
        editNameBtn.setVisible(info.isExpanded)
        estimateNameText.text = info.text
        setProfileInfo(profileInfo1, info.role, info.items)
        if (info.isActive) setProfileInfo(profileInfo2, info.secondaryRole, info.extraItems)
        else profileInfo2.setVisible(false)
    }

    /**
     * The container is shown only for a BUDGET section whose status is IN_WORK, and the switch
     * then mirrors isReady.
     */
    private fun updateEditModeVisibility(info: EstimateInfoViewModel) {
        if (widgetPresenter.estimateId == EstimateType.BUDGET &&
                info.status == EstimateStatus.IN_WORK) {
            editModeContainer.visibility = View.VISIBLE
            editModeSwitch.isChecked = info.isReady
        } else editModeContainer.visibility = View.GONE
    }

    override fun showAddUserFromListDialog(role: Role, estimateType: EstimateType) {
        val estimateRouter = findEstimateContainer() ?: return
        val router = estimateRouter.overlayRouter ?: return
        val transaction = RouterTransaction.with(
                                  EstimateAddUserFromListDialogController.factory
                                          .create(role, estimateType))
                .dialogTransition()
        router.pushController(transaction)
    }

    /**
     * Choosing the status already shown only refreshes the adapter and sends nothing. Choosing
     * DRAFT first asks for confirmation; any other status goes straight to the presenter.
     */
    override fun onStatusSelected(newEstimateStatus: EstimateStatus) {
        spinner.onDetachedFromWindow()
        if (newEstimateStatus == spinnerAdapter.currentStatus) {
            spinnerAdapter.notifyDataSetChanged()
            return
        }
        if (newEstimateStatus == EstimateStatus.DRAFT) showDraftStatusDialog()
        else widgetPresenter.changeStatus(newEstimateStatus)
    }

    /**
     * Throws IllegalStateException when there is no estimate container. LENGTH_INDEFINITE keeps
     * the snackbar up until its retry action is used or it is dismissed elsewhere.
     */
    private fun showSnackbar(text: String) {
        val estimateRouter = findEstimateContainer()
        checkNotNull(estimateRouter) { "EstimateRoot should not be null" }
        snackbar =
                Snackbar.make(
                                estimateRouter.rootView,
                                text,
                                Snackbar.LENGTH_INDEFINITE)
                        .apply {
                            setAction(R.string.retry, { widgetPresenter.retryPendingAction() })
                            show()
                        }
    }

    /**
     * dialogId 1 is the id the first branch of onButtonClicked matches. shouldRetain is passed as
     * true.
     */
    private fun showDraftStatusDialog() {
        val params = AlertDialogController.Params(
                dialogId = 1,
                title = R.string.change_estimate_status_to_draft_dialog_title,
                message =
                        R.string
                                .change_estimate_status_to_draft_dialog_message,
                negativeButtonText =
                        R.string
                                .change_estimate_status_to_draft_dialog_negative_button_text,
                positiveButtonText =
                        R.string
                                .change_estimate_status_to_draft_dialog_positive_button_text,
                shouldRetain = true)
        findEstimateContainer()?.let {
            AlertDialogController.launcher.show(this, it.overlayRouter, params)
        }
    }

    /**
     * Informational dialog with only a positive button; dialogId 2 is the id the second branch of
     * onButtonClicked handles.
     */
    private fun showEditModeTip() {
        val params = AlertDialogController.Params(
                dialogId = 2,
                message = R.string.edit_mode_tip_message,
                positiveButtonText = R.string.understandably)
        findEstimateContainer()?.let {
            AlertDialogController.launcher.show(this, it.overlayRouter, params)
        }
    }

    /**
     * Colors the circle and updates the adapter, then selects the matching position without
     * animation. The spinner is enabled only when the adapter allows a dropdown.
     */
    private fun updateStatus(status: EstimateStatus, isLoading: Boolean) {
        statusCircle.setColorResource(status.statusColorRes())
        spinnerAdapter.setStatus(status, isLoading)
        val position = spinnerAdapter.getPosition(status)
        spinner.setSelection(position, false)
        spinner.isEnabled = spinnerAdapter.isDropDownEnabled
    }

    /**
     * A null or empty list resets the panel to its placeholder. Otherwise the first user is shown
     * and the rest are counted: three users show the first name with 2 more.
     */
    private fun setProfileInfo(view: ProfileInfoView, role: Role, list: List<User>?) {
        view.setRoleText(RoleLabels.getRoleStringRes(role))
        if (list.isNullOrEmpty()) view.resetToPlaceholder()
        else {
            val user = list[0]
            view.visibility = View.VISIBLE
            view.setNameText(user.displayName)
            view.setMore(list.size - 1)
            view.image.loadAvatar(
                    user.imageUrl)
        }
    }

    /**
     * Each handled dialog is dismissed from the overlay router before its answer is acted on.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // 1: draft status confirmation, 2: edit mode tip
        if (requestCode == 1) {
            findEstimateContainer()?.let {
                AlertDialogController.launcher.dismiss(it.overlayRouter, requestCode)
            }
            // POSITIVE confirms DRAFT through the presenter. NEGATIVE refreshes the adapter, whose
            // status was left unchanged by onStatusSelected. Other button types are ignored.
            when (whichButton) {
                AlertDialogController.ButtonType.POSITIVE -> widgetPresenter.changeStatus(EstimateStatus.DRAFT)
                AlertDialogController.ButtonType.NEGATIVE -> spinnerAdapter.notifyDataSetChanged()
                else -> {}
            }
        } else if (requestCode == 2) {
            findEstimateContainer()?.let {
                AlertDialogController.launcher.dismiss(it.overlayRouter, requestCode)
            }
        }
    }

    /**
     * The id 1 here is the edit dialog opened by onEditEstimateNameClick, which reports through
     * this separate listener. Only text results lead to a rename.
     */
    override fun onResult(
            requestCode: Int,
            button: EditDialogController.EditResult,
            bundle: Bundle?
    ) {
        if (requestCode == 1 &&
                button is EditDialogController.EditResult.TextResult
        ) {
            widgetPresenter.renameEstimate(button.enteredText)
        }
    }

    /**
     * Adding a user is delegated to the presenter's showCurrentTab.
     */
    @OnClick(R.id.widget_add_user)

    fun onAddUserClick() {
        widgetPresenter.showCurrentTab()
    }

    @OnClick(R.id.widget_edit_name_btn)

    fun onEditEstimateNameClick() {
        // Runs only while attached to an activity, which supplies getString. Without an estimate
        // container nothing is shown.
        activity?.run {
            val router = findEstimateContainer()?.overlayRouter ?: return@run
            router.pushController(
                    RouterTransaction.with(
                            EditDialogController.launcher
                                    .create(
                                            EditDialogController.Config(
                                                    dialogId = 1,
                                                    title = getString(R.string.editing),
                                                    message =
                                                            getString(
                                                                    R.string.estimate_update_dialog_message),
                                                    editMode =
                                                            EditDialogController.EditMode.TextMode(),
                                                    negativeText = getString(R.string.cancel),
                                                    positiveText = getString(R.string.ready),
                                                    shouldRetain = true),
                                            this@WidgetInfoController))
                            .fadeInAnimation(false))
        }
    }

    @OnClick(R.id.widget_edit_mode_tip)
    fun onTipEditModeClick() {
        showEditModeTip()
    }

    /**
     * Closes the enclosing estimate container; without one this does nothing.
     */
    override fun reset() {
        findEstimateContainer()?.close()
    }

    companion object {
        /**
         * Stores the section under the key that estimateType later reads back.
         */
        fun create(estimateType: EstimateType): WidgetInfoController {
            val args = Bundle()
            args.putSerializable("interactor_name", estimateType)
            return WidgetInfoController(args)
        }
    }
}

/** The estimate container's router that the widget's dialogs are pushed on (its header router). */
private val ru.midavel.estimate.toolbar.ProjectCardView.overlayRouter: com.bluelinelabs.conductor.Router
    get() = header
