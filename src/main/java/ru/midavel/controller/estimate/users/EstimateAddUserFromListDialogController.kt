/*
 * Shows the current estimate users as a selectable list, with a trailing entry for adding a new
 * employee, inside a dialog on the estimate header router. The adapter's two callbacks forward
 * taps to the presenter. The presenter answers through the `DialogMessageView` methods: it fills
 * the list, toggles a progress overlay, reports an error, replaces the overlay with the users
 * dialog, or pushes the add-by-email dialog. `onEstimateComponentReady` must wire the presenter's
 * interactors, role and data type from the arguments written by `create` before any of those calls
 * can work.
 */
package ru.midavel.controller.estimate.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection as EstimateType
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.RoleResolver
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.inflateView
import ru.midavel.mapping.setVisibility
import ru.midavel.estimate.adduser.UserRolesPresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimate.adapter.EstimateUserListHolderFactory
import ru.midavel.ui.estimate.item.AddUserItem
import ru.midavel.ui.estimate.item.UserItem
import ru.midavel.ui.widget.EdgeScrollDelegate
import ru.midavel.order.users.DialogMessageView

class EstimateAddUserFromListDialogController(args: Bundle? = null) : EstimateController2(args), DialogMessageView {
    /**
     * Row taps go straight to the presenter: a user row passes that user's email to `addUser`, and
     * the trailing row calls `applyRole`.
     */
    private val adapter = EstimateUserListHolderFactory(
        onAddNewUserClick = this::onAddNewUserClick,
        onUserSelected = this::onUserSelected
    )

    private var dividers: EdgeScrollDelegate? = null

    lateinit var presenter: UserRolesPresenter

    lateinit var title: TextView
    lateinit var recycler: RecyclerView
    lateinit var topDivider: View
    lateinit var bottomDivider: View
    lateinit var dialogContent: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return container.inflateView(R.layout.dialog_estimate_users)
    }

    private fun onUserSelected(email: String) {
        presenter.addUser(email)
    }

    private fun onAddNewUserClick() {
        presenter.applyRole()
    }

    override fun openDialogItem(role: Role, dataType: EstimateType) {
        if (role != null && dataType != null) {
            // `setRoot` clears the header router's stack, so this dialog is removed and the users
            // dialog becomes the only controller there.
            componentHolder?.getHeader()?.setRoot(
                RouterTransaction.with(EstimateUsersDialogController.create(role, dataType))
            )

            KeyboardUtils.hideKeyboard(activity)
        }
    }

    override fun onPreViewDestroy(view: View) {
        // The scroll delegate holds the recycler and both divider views, so it is stopped and
        // dropped before the view goes away.
        dividers?.stopScroll()
        dividers = null

        super.onPreViewDestroy(view)
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)

        // Reads the value `create` stored from `role.name`; it must match one of these exact
        // strings, otherwise the generic title is used. For example, "manager" selects the manager
        // title, and a missing value falls to the `else` branch.
        val roleName = args.getString("role")
        val titleRes = when (roleName) {
            "foreman" -> R.string.add_user_from_list_for_foreman
            "manager" -> R.string.add_user_from_list_for_manager
            "purchase_agent" -> R.string.add_user_from_list_for_purchase_agent
            else -> R.string.new_user_addition
        }

        title.setText(titleRes)

        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        dividers = EdgeScrollDelegate(recycler, topDivider::setVisibility, bottomDivider::setVisibility)
        // The content stays hidden until `showDialogItems` delivers the first list.
        dialogContent.setVisibility(false)
    }

    override fun confirmDialogItem(role: Role, estimateType: EstimateType) {
        // Unlike `openDialogItem`, this pushes on top, so this dialog stays underneath the email
        // dialog on the same router.
        componentHolder?.getHeader()?.pushController(
            RouterTransaction.with(EstimateAddUserByEmailDialogController.newInstance(role, estimateType))
        )
    }

    fun onBackgroundClick() {
        closeDialog()
    }

    private fun closeDialog() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    private fun showAlert(message: String) {
        val params = AlertDialogController.DialogConfig(
            requestCode = -1,
            titleRes = R.string.default_error_text,
            message = message,
            positiveRes = R.string.close,
            stackedButtons = true
        )

        componentHolder?.getHeader()?.let { controller ->
            AlertDialogController.show(this, controller, params)
        }
    }

    override fun onEstimateComponentReady(component: EstimateComponent) {
        presenter.interactorMap = component.getInteractorMap()

        // A missing "role" argument leaves the presenter's role null instead of failing; a missing
        // "estimate_type" below makes the non-null cast throw.
        val role = args.getString("role")?.let { name -> RoleResolver.resolve(name) }
        presenter.role = role
        presenter.errorFormatter = component.getErrorFormatter()

        val dataType = args.getSerializable("estimate_type") as EstimateType
        presenter.dataType = dataType

        presenter.interactor = component.getInteractor()
    }

    override fun showDialogItems(users: List<User>) {
        // Every user becomes one row, and the add entry is appended last. For example, 3 users
        // give 4 items and an empty list gives only the add entry; the capacity is `users.size`,
        // so the final add may grow the list once.
        val adapterItems = users.mapTo(ArrayList<AdapterItem>(users.size)) { employee -> UserItem(employee) }
        // If the controller has no application context, the add entry gets an empty title.
        val addItemTitle = applicationContext?.getText(R.string.new_employee)?.toString().orEmpty()
        adapterItems.add(AddUserItem(addItemTitle))

        adapter.setItems(adapterItems)
        // Both dividers are reset to hidden for the new list; the scroll delegate shows them again
        // once the list is scrolled away from an edge.
        topDivider.setVisibility(false)
        bottomDivider.setVisibility(false)
        dialogContent.setVisibility(true)
    }

    override fun setDialogEnabled(enabled: Boolean) {
        componentHolder?.getHeader()?.let { router ->
            ProgressDialogController.show(this, router, enabled, true)
        }
    }

    override fun showDialogMessage(message: String) {
        // The alert goes to the header router before this dialog pops itself, so the message is
        // still shown after the dialog closes.
        showAlert(message)
        closeDialog()
    }

    companion object {
        fun create(role: Role, estimateType: EstimateType): EstimateAddUserFromListDialogController {
            // These keys are the ones read back in `onPostViewInflate` and
            // `onEstimateComponentReady`.
            val args = bundleOf("role" to role.name, "estimate_type" to estimateType)
            return EstimateAddUserFromListDialogController(args)
        }
    }
}
