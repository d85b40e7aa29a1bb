/*
 * Shows a dialog that lists the users of an estimate for one role, with an "add user" row at the
 * end, and passes row clicks to an injected presenter. The create factory stores the role name and
 * the estimate type in the arguments bundle. Once the estimate component is ready, those values
 * are resolved and handed to the presenter along with the component's interactors. The presenter
 * then calls back through the DialogListView methods to fill the list, set the title, toggle
 * loading and push follow-up dialogs onto the component holder's header router.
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
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection as EstimateType
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.RoleResolver
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.inflateView
import ru.midavel.mapping.setVisibility
import ru.midavel.mapping.showToast
import ru.midavel.estimate.adduser.AddUserToEstimatePresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimate.adapter.EstimateUserHolderFactory
import ru.midavel.ui.estimate.item.AddUserItem
import ru.midavel.ui.estimate.item.UserItem as EstimateUserItem
import ru.midavel.ui.widget.EdgeScrollDelegate
import ru.midavel.ui2.roleStringPlural
import ru.midavel.order.users.DialogListView

class EstimateUsersDialogController(
    bundle: Bundle? = null
) : EstimateController2(bundle), DialogListView {

    @Inject
    lateinit var presenter: AddUserToEstimatePresenter

    /**
     * Built once per controller instance, so it outlives view destruction. The first lambda
     * handles the add row; the second receives the clicked user item.
     */
    private val adapter = EstimateUserHolderFactory({
        onAddNewUserClick()
    }, {
        onUserRemoveClick(it)
    })

    lateinit var title: TextView
    lateinit var recycler: RecyclerView
    lateinit var topDivider: View
    lateinit var bottomDivider: View
    lateinit var dialogContent: View

    private var scrollDividers: EdgeScrollDelegate? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View
            = container.inflateView(R.layout.dialog_estimate_users)

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // The delegate shows or hides each divider from the list's scroll position. It is kept in
        // a nullable field so onPreViewDestroy can stop it and drop it before the view goes away.
        scrollDividers = EdgeScrollDelegate(recycler,
            { topDivider.setVisibility(it) },
            { bottomDivider.setVisibility(it) })
        // The content stays hidden until replaceDialogItems delivers the first list.
        dialogContent.setVisibility(false)
    }

    override fun onPreViewDestroy(view: View) {
        scrollDividers?.stopScroll()
        scrollDividers = null
        super.onPreViewDestroy(view)
    }

    override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
        presenter.interactorMap = estimateComponent.estimateInteractorMap
        presenter.usersRepository = estimateComponent.estimateUserInteractor
        presenter.defaultErrorMessageFactory = estimateComponent.defaultErrorMessageFactory
        // A missing "role" argument leaves userRole null, while the cast below needs "type" to
        // hold an EstimateType, which create always stores.
        presenter.userRole = args.getString("role")?.let { RoleResolver.resolve(it) }
        presenter.estimateType = args.getSerializable("type") as EstimateType
    }

    fun onBackgroundClick() {
        close()
    }

    override fun removeDialogItem(role: Role) {
        // Sets the title to the plural label of the given role.
        title.text = roleStringPlural(role)
    }

    override fun replaceDialogItems(users: List<User>) {
        // Two users give three items: two user rows, then the add row last. If the controller has
        // no application context, the add row's label is an empty string.
        val list = users.map{ EstimateUserItem(it) }.toMutableList<AdapterItem>()
        list.add(AddUserItem(applicationContext?.getText(R.string.add_user)?.toString() ?: ""))
        adapter.items = list
        // Both dividers are reset to hidden on each new list; the scroll delegate shows them again
        // as the list scrolls.
        topDivider.setVisibility(false)
        bottomDivider.setVisibility(false)
        dialogContent.setVisibility(true)
    }

    private fun onUserRemoveClick(item: EstimateUserItem) {
        // Clicking a user row forwards that row's User to presenter.addUserToEstimate.
        presenter.addUserToEstimate(item.user)
    }

    override fun deselectDialogItem(role: Role, estimateType: EstimateType) {
        // Pushes onto the header router rather than this controller's router, and does nothing
        // when the holder or header is null.
        componentHolder?.header?.pushController(
            RouterTransaction.with(EstimateAddUserByEmailDialogController.newInstance(role, estimateType))
        )
    }

    private fun close() {
        // Removes only this controller from its own router.
        router.popController(this)
    }

    override fun selectDialogItem(role: Role, estimateType: EstimateType) {
        componentHolder?.header?.pushController(
            RouterTransaction.with(EstimateAddUserFromListDialogController.create(role, estimateType))
        )
    }

    override fun setDialogLoading(loading: Boolean) {
        val header = componentHolder?.header
        if (header != null) {
            // Shows or hides the progress dialog over the header router; nothing happens without a
            // header.
            ProgressDialogController.show(this, header, loading, true)
        }
    }

    override fun showDialogHeader(message: String) {
        activity?.showToast(message)
    }

    override fun showDialogEntry(user: User, role: Role, estimateType: EstimateType) {
        componentHolder?.header?.run {
            setPopsLastView(true)
            pushController(RouterTransaction.with(EstimateRemoveUserDialogController.create(user, role, estimateType)))
        }
    }

    private fun onAddNewUserClick() {
        presenter.onAddUserRequested()
    }

    companion object {
        /**
         * The role is stored by name and turned back into a Role through RoleResolver in
         * onEstimateComponentReady.
         */
        fun create(role: Role, estimateType: EstimateType)
                = EstimateUsersDialogController(bundleOf(
                Pair("role", role.name),
                Pair("type", estimateType)
        ))
    }
}
