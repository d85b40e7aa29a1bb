/*
 * Shows an email-entry dialog that invites a user to an estimate in a given role. The role name
 * and estimate section arrive through the arguments bundle from newInstance.
 * onEstimateComponentReady turns them into presenter state, along with the interactor, error
 * formatter and current user, and onViewBound picks the title and message texts from that role.
 * The invite button stays disabled until the typed text passes the email check, and a click passes
 * the text to UserInvitePresenter.addUser. The presenter answers through DialogTitleView: it shows
 * progress, shows an error and then closes, or switches the header router to the users dialog.
 */
package ru.midavel.controller.estimate.users

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bluelinelabs.conductor.RouterTransaction
import com.jakewharton.rxbinding2.widget.RxTextView
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.estimate.EstimateSection as EstimateType
import ru.midavel.estimate.role.CustomerRole
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.RoleResolver
import ru.midavel.util.predicate.EmailValidator
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.inflateView
import ru.midavel.estimate.adduser.UserInvitePresenter
import ru.midavel.util2.animateYOnBottomInset
import ru.midavel.order.users.DialogTitleView

class EstimateAddUserByEmailDialogController(bundle: Bundle? = null) :
    EstimateController2(bundle), DialogTitleView {

    @InjectPresenter
    lateinit var addUserPresenter: UserInvitePresenter

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.message)
    lateinit var message: TextView

    @BindView(R.id.edit)
    lateinit var edit: EditText

    @BindView(R.id.positive)
    lateinit var positive: Button

    @BindView(R.id.negative)
    lateinit var negative: Button

    @BindView(R.id.content)
    lateinit var dialogContent: LinearLayout
    /**
     * Email check that decides whether the invite button is enabled.
     */
    private val disposable = EmailValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflateView(R.layout.dialog_edit_light)
    }

    /**
     * Needs both values. With them, the header router's root is replaced by the users dialog for
     * that role and section, and the keyboard is hidden.
     */
    override fun showDialogItem(role: Role?, estimateType: EstimateType?) {
        if (role == null || estimateType == null) return
        componentHolder?.header
            ?.setRoot(
                RouterTransaction.with(
                    EstimateUsersDialogController
                        .create(role, estimateType)
                )
            )
        KeyboardUtils.hideKeyboard(activity)
    }

    override fun closeDialog() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.animateYOnBottomInset()
    }

    @OnClick(R.id.positive)
    fun onInviteClick() {
        addUserPresenter.addUser(edit.text.toString())
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // Each text change reruns the email check and sets the invite button's enabled state.
        // textChanges also emits the current text first, so the button is correct from the start.
        // The subscription is added to untilDestroyView so it ends with the view.
        untilDestroyView
            .add(
                RxTextView.textChanges(edit)
                    .map { it.toString() }
                    .map(disposable::isValid)
                    .subscribe(positive::setEnabled)
            )
    }

    @OnClick(R.id.background)
    fun onBackgroundClick() {
        closeDialog()
    }

    @OnClick(R.id.negative)
    fun onCancelClick() {
        // Cancel goes through the presenter, while a background tap closes the dialog directly.
        addUserPresenter.close()
    }

    override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
        super.onEstimateComponentReady(estimateComponent)
        addUserPresenter.estimateUserInteractor = estimateComponent.interactor()
        addUserPresenter.errorFormatter = estimateComponent.errorFormatter()
        addUserPresenter.currentUser = estimateComponent.currentUser()
        // Throws if the bundle lacks the role name. A missing estimate_type value, or one that is
        // not an EstimateType, makes the cast below throw as well.
        val roleName = requireNotNull(args.getString("role"))
        val role = RoleResolver.resolve(roleName)
        addUserPresenter.role = role
        addUserPresenter.dataType = args.getSerializable("estimate_type") as EstimateType
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)
        var titleId = NEW_OWNER_TITLE_ID
        var messageId = NEW_OWNER_INVITE_ID
        // Relies on the role already set on the presenter. CustomerRole gets the new-owner texts,
        // and any other role gets the employee texts.
        if (addUserPresenter.role !is CustomerRole) {
            titleId = NEW_EMPLOYEE_TITLE_ID
            messageId = NEW_EMPLOYEE_INVITE_ID
        }
        title.setText(titleId)
        message.setText(messageId)
        edit.setHint(EMAIL_HINT_ID)
        edit.setSingleLine()
        // Combines the text class with the email-address variation so the keyboard offers an email
        // layout.
        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        edit.requestFocus()
        negative.setText(CANCEL_TEXT_ID)
        positive.setText(INVITE_TEXT_ID)
        KeyboardUtils.showKeyboard(edit)
    }

    override fun setDialogVisible(visible: Boolean) {
        // Progress is shown on the component holder's header router; with no holder or header,
        // nothing happens.
        componentHolder?.header?.let { router ->
            ProgressDialogController.showProgress(
                this,
                router, visible, true
            )
        }
    }

    private fun showErrorDialog(description: String) {
        val controllerParams = AlertDialogController.DialogConfig(
            -1,
            titleRes = R.string.default_error_text,
            message = description,
            positiveRes = R.string.close,
            cancelable = true
        )
        componentHolder?.header?.let { router ->
            AlertDialogController.show(
                this,
                router, controllerParams
            )
        }
    }

    /**
     * The error alert goes to the header router, not this controller's router, and then this
     * dialog closes itself.
     */
    override fun showDialogTitle(message: String) {
        showErrorDialog(message)
        closeDialog()
    }

    companion object {
        private const val NEW_OWNER_TITLE_ID = R.string.new_owner_addition
        private const val NEW_EMPLOYEE_TITLE_ID = R.string.specify_email_of_new_employee
        private const val NEW_OWNER_INVITE_ID =
            R.string.enter_user_address_for_invite_and_send_for_agreement
        private const val NEW_EMPLOYEE_INVITE_ID = R.string.enter_user_address_for_invite
        private const val EMAIL_HINT_ID = R.string.email
        private const val CANCEL_TEXT_ID = R.string.cancel
        private const val INVITE_TEXT_ID = R.string.invite

        fun newInstance(
            role: Role, estimateType: EstimateType
        ): EstimateAddUserByEmailDialogController {
            // The role is stored by name and resolved back through RoleResolver in
            // onEstimateComponentReady.
            return EstimateAddUserByEmailDialogController(
                bundleOf(
                    "role" to role.name, "estimate_type" to estimateType
                )
            )
        }
    }
}
