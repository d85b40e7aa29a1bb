/*
 * Shows a company dashboard as a two-column grid and routes taps on its cards to other screens or
 * action flows on the Conductor router. The presenter drives the screen through the ContentView
 * callbacks, such as showItems, setDownloading, setRefreshing, showMessage and setVisible, while
 * the controller passes selections back to it. A spinning reload animator is built when the view
 * is inflated, started and ended by setVisible, and released in onDestroyView. A router change
 * listener added in onPostViewInflate asks the presenter to reload the company when this screen is
 * returned to by a pop. The buttons of the retry dialog come back through onButtonClicked.
 */
package ru.midavel.controller.company

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.dialog.AddPaymentFlowController
import ru.midavel.controller.dialog.AddReceiptFlowController
import ru.midavel.controller.dialog.flow.AddWorkFlowController
import ru.midavel.controller.dialog.EstimateFlowController
import ru.midavel.controller.dialog.ProjectPhotoFlowController
import ru.midavel.controller.dialog.SupplyRequestFlowController
import ru.midavel.controller.directory.BaseDirectoryController
import ru.midavel.controller.directory.DirectoryController
import ru.midavel.controller.equipment.EquipmentController
import ru.midavel.controller.profile.ProfileController
import ru.midavel.controller.project.ProjectDetailsController
import ru.midavel.controller.project.ProjectSummary
import ru.midavel.controller.project_list.ProjectListController
import ru.midavel.dashboard.model.company.DashboardType as CompanyDashboardType
import ru.midavel.core.AppComponent
import ru.midavel.presenter.dashboard.DashboardPresenter
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.showShortSnack
import ru.midavel.ui.fastaction.FastAction
import ru.midavel.ui.directory.PricingScope as DirectoryType
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.company.dashboard.CompanyDashboardAdapter
import ru.midavel.ui.company.dashboard.CompanyDashboardShimmerItem
import ru.midavel.ui.company.dashboard.ContactsViewHolder
import ru.midavel.ui.company.dashboard.EquipmentItem
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util.image.ProfileImageLoader
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.finance.ContentView

class CompanyDashboardController:
        BaseController(),
        ContentView,
        AlertDialogController.ButtonListener,
        BaseDirectoryController.DirectoryChangeListener {

    companion object {
        /**
         * Links the dialog shown in showMessage to its branch in onButtonClicked, and is used
         * again to dismiss that dialog.
         */
        private const val RETRY_DIALOG_REQUEST_CODE: Int = 101

        fun create():CompanyDashboardController = CompanyDashboardController()
    }

    /**
     * Must be assigned before injectComponent and before any view callback fires, or Kotlin throws
     * UninitializedPropertyAccessException; injectComponent only injects into it and does not
     * assign it.
     */
    lateinit var presenter:DashboardPresenter

    /**
     * Created once per controller and reused across view recreations. onDestroyView detaches it
     * and setupRecyclerView attaches it again. The bound method references send every card tap
     * back into this controller.
     */
    private val adapter = CompanyDashboardAdapter(
            onProjectListClickListener = this::onProjectListClick,
            onProjectClickListener = this::onProjectClick,
            onDirectoryClickListener = this::onDirectoryClick,
            onFastActionClickListener = this::onFastActionClick,
            onCompanyChooseListener = this::onCompanyChoose,
            onDashboardTypeChooseListener = this::onDashboardTypeChoose,
            onEquipmentClickListener = this::onEquipmentClick
    )

    /**
     * These views are not assigned in this class and must be bound before onPostViewInflate uses
     * them.
     */
    lateinit var toolbar: Toolbar

    lateinit var userAvatar: ImageView

    lateinit var reloadButton: View

    lateinit var recyclerView: RecyclerView

    /**
     * Non-null only from onPostViewInflate until onDestroyView clears it; setVisible relies on
     * that null check.
     */
    private var reloadAnimator: ObjectAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_company_dashboard, container, false)

    /**
     * A null project name becomes an empty string, because ProjectSummary is built with a non-null
     * name.
     */
    private fun onProjectClick(projectId: Long, projectName: String?) {
        val controller = ProjectDetailsController.create(ProjectSummary(
                projectId = projectId,
                projectName = projectName ?: ""
        ))
        val transaction = RouterTransaction.with(
                controller
        ).apply { slideAnimation(true) }
        router.pushController(transaction)
    }

    private fun startReloadAnimation() {
        // Turns from the current angle to 360 degrees less, one counterclockwise turn per 1000 ms,
        // repeated forever; e.g. rotation 30 runs from 30 to -330. It is only built here, and
        // setVisible starts it.
        val anim = ObjectAnimator.ofFloat(
                reloadButton, "rotation", reloadButton.rotation, reloadButton.rotation - 360)
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.duration = 1000
        reloadAnimator = anim
    }

    private fun onProjectListClick() {
        val controller = ProjectListController.newInstance()

        val transaction = RouterTransaction.with(
                controller
        ).apply { slideAnimation(true) }
        router.pushController(transaction)
    }

    private fun stopReloadAnimation() {
        // cancel leaves the button at its current angle; the listeners are dropped so nothing
        // refers back to the old view.
        reloadAnimator?.apply {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
        }
        // Clearing the reference stops setVisible from restarting an animator whose view has been
        // destroyed.
        reloadAnimator = null
    }

    private val changeListener = object:ControllerChangeHandler.ControllerChangeListener {
        override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush:Boolean,
                container: ViewGroup,
                handler:ControllerChangeHandler
        ) {
        }

        override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush:Boolean,
                container: ViewGroup,
                handler:ControllerChangeHandler
        ) {
            // Reloads only on a pop back to this dashboard from a real screen; e.g. popping
            // ProjectDetailsController reloads, but hiding the progress dialog from setRefreshing
            // or leaving the profile does not, and the first push, where from is null, does not.
            val shouldReloadCompany = from != null &&
                    from !is ProgressDialogController &&
                    from !is ProfileController &&
                    to is CompanyDashboardController &&
                    !isPush
            if (shouldReloadCompany) {
                presenter.reloadCompany()
            }
        }
    }

    private fun onCompanyChoose(position:Int) {
        presenter.selectCompany(position)
    }

    override fun showTitle(url:String?) {
        ProfileImageLoader.loadProfileImage(userAvatar, url)
    }

    override fun setDownloading(value: Boolean) {
        // Passing false disables both the avatar and the reload button.
        userAvatar.isEnabled = value
        reloadButton.isEnabled = value
    }

    override fun onDestroy() {
        // Removed here so the router stops calling the presenter once this controller is gone.
        router.removeChangeListener(changeListener)
        super.onDestroy()
    }

    override fun onDestroyView(view: View) {
        // Detaches the long-lived adapter so it holds no reference to the destroyed RecyclerView.
        recyclerView.adapter = null
        stopReloadAnimation()
        super.onDestroyView(view)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
    }

    override fun onPostViewInflate(view: View) {
        // The grid is set up before the animator is built, and the animator is built before
        // setVisible can try to start it.
        super.onPostViewInflate(view)
        val context = view.context
        setupRecyclerView(context)
        startReloadAnimation()
        // A manual reload passes false, and the retry dialog passes true.
        reloadButton.setOnRippleClickListener { presenter.requestLoad(false) }
        userAvatar.setOnRippleClickListener {
            val controller = ProfileController()
            router.pushController(
                    RouterTransaction
                            .with(controller)
                            .apply { slideAnimation() }
            )
        }
        router.addChangeListener(changeListener)
    }

    private fun onEquipmentClick(action:EquipmentItem.EquipmentClickAction) {
        when(action) {
            EquipmentItem.EquipmentClickAction.SHOW_MODULE_IS_NOT_AVAILABLE -> {
                // activity!! throws if the controller is not attached to an activity when the card
                // is tapped.
                AlertDialog.Builder(this.activity!!)
                        .apply {
                            setTitle(R.string.default_error_text)
                            setMessage(R.string.company_dashboard_feature_is_not_available)
                            setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                        }
                        .show()
            }
            EquipmentItem.EquipmentClickAction.SHOW_EQUIPMENT -> {
                val controller = EquipmentController.newInstance()
                router.pushController(
                        RouterTransaction
                                .with(controller)
                                .apply { slideAnimation() }
                )
            }
        }
    }

    private fun setupRecyclerView(context:Context) {
        recyclerView.adapter = adapter
        // Two spans per row; getSpanSize below picks a width of one or two for each item.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                return when (type) {
                    // Fast action and directory cards take one span, so two sit side by side.
                    // Shimmer placeholders take their span count from their type, and every other
                    // item fills the row. The cast assumes that any shimmer layout position holds
                    // a CompanyDashboardShimmerItem.
                    R.layout.item_fast_action, R.layout.item_directories_container -> 1
                    R.layout.item_shimmer_rectangle -> {
                        val typedItem = adapter.itemAt(
                                position
                        ) as CompanyDashboardShimmerItem
                        typedItem.type.spanCount
                    }
                    else -> 2
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(DashboardItemDecoration(context))
    }

    private class DashboardItemDecoration(context: Context): RecyclerView.ItemDecoration() {

        /**
         * 8 dp is converted to pixels once, when the decoration is built.
         */
        private val spacing = dipToPix(context, 8f).toInt()
        
        override fun getItemOffsets(
                outRect:Rect,
                view:View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            outRect.setEmpty()
            // Every side of every item gets the same spacing, so neighbouring cards end up twice
            // that far apart.
            outRect.set(spacing, spacing, spacing, spacing)
        }

        // Pushes the contacts card down to the bottom edge of the list when there is free space below it
        override fun onDraw(c:Canvas, parent: RecyclerView, state: RecyclerView.State) {
            parent.children
                    .mapNotNull { parent.findContainingViewHolder(it) }
                    .filterIsInstance(ContactsViewHolder::class.java)
                    .firstOrNull()
                    ?.apply {
                        // top and measuredHeight are layout values that translationY does not
                        // change, so the offset is the same on each draw.
                        val bottom = itemView.top + itemView.measuredHeight
                        // E.g. parent height 1000, card bottom 800, paddingBottom 16 and spacing
                        // 24 give a diff of 1000 - 800 - 40 = 160, so the card moves down 160 px.
                        val diff = parent.measuredHeight - bottom - (parent.paddingBottom + spacing)
                        // A negative diff means the list overflows, so the card is not shifted up.
                        val offset = if (diff > 0) diff.toFloat() else 0f
                        itemView.translationY = offset
                    }
        }
    }

    override fun setVisible(visible:Boolean) {
        // Starts only when an animator exists and is not already running, so repeated visible
        // calls do not restart the spin.
        if (visible && reloadAnimator != null && reloadAnimator?.isRunning == false) {
            reloadAnimator?.start()
        } else if (!visible) {
            // end stops the spin but keeps the animator, so a later visible call can start it
            // again.
            reloadAnimator?.end()
        }
    }

    override fun showError(text:String) {
        // Skipped when the controller is detached, since there is no view to show a snackbar in.
        if (isAttached) {
            showShortSnack(text)
        }
    }

    override fun hideKeyboard() {
        // Removes the first item with the finance info layout. It returns at once, so the loop
        // never runs on indices shifted by the removal; when no such item exists, nothing changes.
        val count = adapter.itemCount
        val hintViewType = R.layout.item_company_finance_info
        for (i in 0 until count) {
            val type = adapter.getItemViewType(i)
            if (type == hintViewType) {
                adapter.removeAt(i)
                return
            }
        }
    }

    override fun showMessage(message:String) {
        // Uses the retry request code, so its buttons are handled in onButtonClicked.
        val config = AlertDialogController.DialogConfig(
                requestCode = RETRY_DIALOG_REQUEST_CODE,
                titleRes = R.string.error_title,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
        )
        AlertDialogController.show(this, router, config)
    }

    override fun showItems(items:List<AdapterItem>) = adapter.setItems(items)

    override fun setRefreshing(refreshing:Boolean) {
        // Forwards the flag to a progress dialog in the router; the change listener ignores
        // transitions from that dialog.
        ProgressDialogController.showProgressInRouter(this, router, refreshing, true)
    }

    override fun onButtonClicked(requestCode:Int, whichButton: AlertDialogController.ButtonType) {
        // Other request codes are ignored. For the retry dialog, the dialog is dismissed first,
        // whichever button was pressed.
        when (requestCode) {
            RETRY_DIALOG_REQUEST_CODE -> {
                AlertDialogController.dismiss(router, RETRY_DIALOG_REQUEST_CODE)
                when (whichButton) {
                    AlertDialogController.ButtonType.POSITIVE -> {
                        // Passes true, unlike the manual reload button.
                        presenter.requestLoad(true)
                    }
                    AlertDialogController.ButtonType.NEGATIVE -> {
                        // Closing the error dialog finishes the whole activity.
                        activity?.finish()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onDirectoryClick(type: DirectoryType) {
        // This controller is passed in, and it implements DirectoryChangeListener; its
        // onDataChanged does nothing here.
        val controller = DirectoryController.createInstance(this, type)
        val transaction = RouterTransaction
                .with(controller)
                .apply { slideAnimation(false) }
        router.pushController(transaction)
    }

    override fun onDataChanged() {}

    private fun onFastActionClick(action: FastAction) {
        // Each fast action starts its own flow on this controller's router.
        when (action) {
            FastAction.ADD_WORK -> {
                AddWorkFlowController.start(router)
            }
            FastAction.CREATE_SUPPLY_REQUEST -> {
                SupplyRequestFlowController.start(router)
            }
            FastAction.ADD_PAYMENT -> {
                AddPaymentFlowController.start(router)
            }
            FastAction.ADD_RECEIPT -> {
                AddReceiptFlowController.start(router)
            }
            FastAction.CREATE_ESTIMATE -> {
                EstimateFlowController.start(router)
            }
            FastAction.ADD_IMAGE -> {
                ProjectPhotoFlowController.start(router)
            }
        }
    }

    private fun onDashboardTypeChoose(type: CompanyDashboardType) {
        presenter.changeCompanyType(type)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // Injects into the existing presenter, so it needs presenter to be assigned already.
        controllerComponent.inject(presenter)
    }
}
