/*
 * Asks the user to confirm removing one user from an estimate and hands the decision to a
 * `UserRemovePresenter`. `showWork` copies the user, role and estimate type from the arguments
 * built by `create` into the presenter, together with the interactor and error formatter. Button
 * and background taps call the presenter, which reports back through the `DialogHintView` methods:
 * setting the dialog text, showing progress, showing an error toast, or returning to the users
 * list.
 */
package ru.midavel.controller.estimate.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection as EstimateType
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.RoleResolver
import ru.midavel.format.TextUtils
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.inflateView
import ru.midavel.mapping.showToast
import ru.midavel.estimate.adduser.UserRemovePresenter
import ru.midavel.order.users.DialogHintView

class EstimateRemoveUserDialogController(args: Bundle? = null) : EstimateBaseController(args), DialogHintView {
    lateinit var presenter: UserRemovePresenter

    lateinit var title: TextView
    lateinit var message: TextView
    lateinit var negative: Button
    lateinit var positive: Button
    lateinit var dialogContent: ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflateView(R.layout.dialog_alert_layout)
    }

    override fun showWork(component: EstimateComponent) {
        super.showWork(component)

        val user = args.getSerializable("user") as User
        val dataType = args.getSerializable("estimate_type") as EstimateType
        // `requireNotNull` throws if the "role" argument is absent; the two casts above throw if
        // their arguments are missing.
        val role = RoleResolver.resolve(requireNotNull(args.getString("role")))

        presenter.userInteractor = component.getInteractor()
        presenter.user = user
        presenter.role = role
        presenter.errorFormatter = component.getErrorFormatter()
        presenter.dataType = dataType
    }

    fun onBackgroundClick() {
        // Tapping the background takes the same path as the cancel button; only the positive
        // button starts the removal.
        presenter.confirmRemoval()
    }

    fun onPositiveClick() {
        presenter.removeUser()
    }

    fun onNegativeClick() {
        presenter.confirmRemoval()
    }

    override fun updateDialogItem(role: Role, estimateType: EstimateType) {
        // A fresh list takes the place of every users dialog in the overlay: one left under it would
        // replay its last step (this dialog's own push, a single-state command) when shown again.
        findEstimateContainer()?.getHeader()?.setRoot(
            RouterTransaction.with(EstimateUsersDialogController.create(role, estimateType))
        )
    }

    override fun showDialogFooter(name: String) {
        // The name is wrapped in bold tags and placed into the string resource, and `fromHtml`
        // then renders it. For example, "Anna" appears bold inside the removal message.
        val formatted = "<b>$name</b>"
        // With no activity attached, the text falls back to empty.
        val text = activity?.getString(R.string.remove_user_message, formatted).orEmpty()

        title.setText(R.string.remove_user)
        message.text = TextUtils.fromHtml(text)
        positive.setText(R.string.delete)
        negative.setText(R.string.cancel)
    }

    override fun setDialogBusy(busy: Boolean) {
        findEstimateContainer()?.getHeader()?.let { router ->
            ProgressDialogController.show(this, router, busy, true)
        }
    }

    override fun showDialogHint(errorMessage: String) {
        // Errors appear as a toast, and the confirmation dialog stays open.
        activity?.showToast(errorMessage)
    }

    companion object {
        fun create(user: User, role: Role, estimateType: EstimateType): EstimateRemoveUserDialogController {
            // These three keys are the ones `showWork` reads back, and the role is stored by name
            // for `RoleResolver` to resolve.
            val args = Bundle()
            args.putString("role", role.name)
            args.putSerializable("user", user)
            args.putSerializable("estimate_type", estimateType)

            return EstimateRemoveUserDialogController(args)
        }
    }
}
