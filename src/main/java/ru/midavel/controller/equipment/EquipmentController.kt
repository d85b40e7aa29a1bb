/*
 * Shows warehouses as swipeable pages in a ViewPager2 and passes user actions to a
 * WarehousePresenter. These actions are search text, page callbacks, the warehouse actions dialog
 * and rename results. The presenter answers through the SettingsView methods, which update the
 * toolbar, the search field, the page list and an overlay. The overlay has its own child router
 * that stacks progress and zero-data controllers above the pager. Full screens and the rename
 * dialog are pushed on the main router instead.
 */
package ru.midavel.controller.equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.EditDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.ZeroDataController
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.core.AppComponent
import ru.midavel.equipment.move.WarehousePresenter
import ru.midavel.items.view.SettingsView
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.getDimenPixInt
import ru.midavel.tool.status.ToolKey
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.dialogTransition
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.equipment.warehouse.WarehouseAdapter
import ru.midavel.util2.addSystemVerticalPadding
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util.throttle.Throttler

class EquipmentController : BaseController(),
    SettingsView,
    ZeroDataController.Refreshable,
    EditDialogController.ResultListener {

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    /**
     * Host for the child router used by setDarkMode, dismiss, setEmptyListener, showChoices and
     * onBackPressed, so those controllers sit above the pager.
     */
    @BindView(R.id.layout_equipment_overlay) lateinit var overlay: ViewGroup

    @BindView(R.id.container_equipment) lateinit var viewPager: ViewPager2
    /**
     * Bound to the same view id as toolbarTitle. showName sets text through this reference, while
     * setNotifications toggles visibility through the other.
     */
    @BindView(R.id.toolbar_title) lateinit var totalTextView: TextView

    @BindView(R.id.bt_search_start) lateinit var searchButton: View
    @BindView(R.id.bt_search_clear) lateinit var clearButton: View
    @BindView(R.id.search_edit_text) lateinit var searchEditText: EditText

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_title) lateinit var toolbarTitle: View

    @Inject
    lateinit var presenter: WarehousePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_equipment, container, false)
    }

    override fun onPostViewCreate(view: View) {
        view.addSystemVerticalPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        toolbar.setNavigationOnClickListener {
            Throttler.runThrottled {
                router.popController(this@EquipmentController)
            }
        }

        // page container adapter
        val pageHorizontalMargin = v.context.getDimenPixInt(R.dimen.global_horizontal_margin)
        // Four dp converted to pixels and truncated to an Int before it is passed as the adapter's
        // first argument.
        val pageMargin4Dp = v.context.dipToPix(4F).toInt()
        // The adapter's callbacks open the create-warehouse screen, open a tool's screen, create a
        // tool, and pass open/close of a warehouse to the presenter.
        viewPager.adapter = WarehouseAdapter(
            pageMargin4Dp,
            ::onAddWarehouseClick,
            ::showPageMessage,
            ::onCreateNewToolClick,
            ShowWarehouseItemsFunction(presenter)
        )

        // Each page gets the margin on both its left and right side, so two adjacent pages end up
        // separated by twice the margin.
        viewPager.addItemDecoration(
            PageSpacingDecoration(
                pageHorizontalMargin
            )
        )

        // Keeps one page laid out on each side of the current one, so the translation transformer
        // has neighbouring pages to shift.
        viewPager.offscreenPageLimit = 1
        val pageTranslation20Dp = v.context.dipToPix(20F)
        // Each page is moved by -position times 20 dp in pixels. For example, with 60 px the next
        // page at position 1.0 gets translationX -60 and the previous page gets +60.
        viewPager.setPageTransformer(PageTranslationTransformer(pageTranslation20Dp))

        //search
        searchButton.setOnRippleClickListener {
            // Search and clear only report to the presenter. Which views are visible is changed
            // only in setNotifications.
            presenter.setProgressVisible(true)
        }

        clearButton.setOnRippleClickListener {
            presenter.setProgressVisible(false)
        }

        // Every text change goes to presenter.onQueryChanged, including the current text that
        // textChanges emits on subscribe. The empty text set by setNotifications is also sent. The
        // subscription ends with the view through untilDestroyView.
        RxTextView.textChanges(searchEditText)
            .map { it.toString() }
            .doOnNext(SearchFunction(presenter))
            .subscribe()
            .addTo(untilDestroyView)

    }

    /**
     * Only the controller pushed by setEmptyListener carries the "zero_data" tag. While it is
     * present, back closes this whole screen instead of letting the overlay handle it. The
     * untagged zero-data view from showChoices does not trigger this.
     */
    override fun onBackPressed(): Boolean {
        val overlayRouter = getChildRouter(overlay)
        return if (overlayRouter.getControllerWithTag("zero_data") != null) {
            router.popController(this)
            true
        } else super.onBackPressed()
    }

    /**
     * setPopsLastView(true) lets the overlay router pop its last controller, so dismiss or
     * showChoices can clear the overlay completely.
     */
    override fun setDarkMode(cancelable: Boolean) {
        getChildRouter(overlay).apply {
            setPopsLastView(true)
            ProgressDialogController.show(this@EquipmentController, this, cancelable, true)
        }
    }

    /**
     * Uses the overload without the overlay router, passing only the visible flag.
     */
    override fun setAutoSave(visible: Boolean) {
        ProgressDialogController.show(this@EquipmentController, visible)
    }

    /**
     * Pops whatever is on top of the overlay, whether a progress dialog or a zero-data view.
     */
    override fun dismiss() {
        getChildRouter(overlay).apply {
            setPopsLastView(true)
            popCurrentController()
        }
    }

    /**
     * The tag is what onBackPressed looks for.
     */
    override fun setEmptyListener(zeroDataConfig: ZeroDataController.Config) {
        getChildRouter(overlay).apply {
            setPopsLastView(true)
            RouterTransaction.with(ZeroDataController.newInstance(zeroDataConfig, fillViewPort = true))
                .tag("zero_data")
                .fadeInAnimation()
                .also(::pushController)
        }
    }

    override fun resetDefaults() {
        // activity!! throws if the controller is not attached to an activity.
        AlertDialog.Builder(activity!!).apply {
            setMessage(R.string.warehouse_not_empty_alert_dialog_message)
            setPositiveButton(R.string.ok, DismissClickListener)
            show()
        }
    }

    override fun onRefresh() {
        presenter.refresh()
    }

    override fun setSound(visible: Boolean) {
        // Toggles only the search button. The toolbar title and the search field are left as they
        // are.
        searchButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * When leaving search, clearing the text also sends an empty query through the textChanges
     * subscription. The keyboard is hidden before the views switch back.
     */
    override fun setNotifications(isSearching: Boolean) {
        if (!isSearching) {
            //clear
            searchEditText.setText("")
            KeyboardUtils.hideKeyboard(activity)
        }

        searchButton.visibility = if (!isSearching) View.VISIBLE else View.GONE
        toolbarTitle.visibility = if (!isSearching) View.VISIBLE else View.GONE

        clearButton.visibility = if (isSearching) View.VISIBLE else View.GONE
        searchEditText.visibility = if (isSearching) View.VISIBLE else View.GONE

        if (isSearching) {
            KeyboardUtils.showKeyboard(searchEditText)
        }
    }

    /**
     * After the adapter commits the new list, the transform request is posted, so the page
     * transformer is applied again to the pages the update brought.
     */
    override fun showChoices(items: List<AdapterItem>, showZeroData: Boolean) {
        (viewPager.adapter as WarehouseAdapter).submitList(items) {
            viewPager.post(PagerTransformAction(viewPager))
        }

        getChildRouter(overlay).apply {
            setPopsLastView(true)
            // An empty result with showZeroData pushes an untagged zero-data view, but only onto
            // an empty overlay. Any other case pops the top of the overlay if there is one. That
            // includes a progress dialog, which is also popped when items arrive.
            if (items.isEmpty() && showZeroData) {
                // apply is inline, so this return leaves showChoices itself.
                if (backstack.isNotEmpty()) return
                RouterTransaction.with(
                    ZeroDataController.newInstance(
                        ZeroDataController.Config(
                            "",
                            R.string.zero_data_nothing_found,
                            iconId = R.drawable.ic_0_data_empty
                        ), true
                    )
                )
                    .fadeInAnimation(isPush = false)
                    .also(::pushController)
            } else {
                if (backstack.isEmpty()) return
                popCurrentController()
            }
        }
    }

    override fun showName(text: String) {
        totalTextView.text = text
    }

    /**
     * Shows an error alert on the main router, with the message given and a single OK button.
     */
    override fun showHint(message: String) {
        AlertDialogController.show(
            this,
            router,
            AlertDialogController.DialogConfig(
                0,
                titleRes = R.string.error_title,
                message = message,
                negativeRes = R.string.ok,
                dismissOnClick = true
            )
        )
    }

    /**
     * Called by the adapter when a tool is chosen; it pushes that tool's screen for the given
     * warehouse.
     */
    override fun showPageMessage(warehouseId: Int, toolGuid: String) {
        RouterTransaction.with(ToolController.create(warehouseId, toolGuid))
            .slideAnimation()
            .also(router::pushController)
    }

    override fun showEstimate(warehouse: Warehouse, canChange: Boolean, canMove: Boolean) {
        val activity = activity!!
        // Actions are kept as resource ids, so the clicked index maps back to its action whichever
        // entries were left out. A default warehouse with canChange and canMove gives [move all,
        // remove]. With neither flag the list is empty.
        val actionTitles = mutableListOf<Int>().apply {
            if (!warehouse.isDefault && canChange) add(R.string.warehouse_rename_action)
            if (canMove) add(R.string.warehouse_move_all_action)
            if (canChange) add(R.string.warehouse_remove_action)
        }.toList()

        ArrayAdapter(activity, R.layout.item_alert_dialog_chooser, actionTitles.map(activity::getString))
            .apply adapter@{
                AlertDialog.Builder(this@EquipmentController.activity!!).apply {
                    setTitle(R.string.warehouse_actions_title)
                    setAdapter(this@adapter) { _, i ->
                        when (actionTitles[i]) {
                            R.string.warehouse_move_all_action -> onMoveToolsClick(warehouse.id)
                            R.string.warehouse_rename_action -> handleOpenTool(warehouse.id, warehouse.name)
                            // Removal goes straight to the presenter, with no confirmation step in
                            // this controller.
                            R.string.warehouse_remove_action -> presenter.closeWarehouse(warehouse.id)
                            else -> Unit
                        }
                    }
                }.show()
            }
    }

    private fun onCreateNewToolClick(warehouseId: Int) {
        // Creation is left to the presenter. This controller pushes no screen for it.
        presenter.createTool(warehouseId)
    }

    private fun onMoveToolsClick(fromWarehouseId: Int) {
        // The source warehouse is passed as an id-based ToolKey.
        RouterTransaction.with(MoveToolsController.create(ToolKey.ToolKeyById(fromWarehouseId)))
            .slideAnimation()
            .also(router::pushController)
    }

    private fun onAddWarehouseClick() {
        RouterTransaction.with(CreateWarehouseController.newInstance())
            .editTransition()
            .also(router::pushController)
    }

    /**
     * Opens a rename dialog pre-filled with the current name, limited to the configured maximum
     * length. The warehouse id travels in the extra bundle. Passing this as the target makes the
     * result come back to onResult.
     */
    private fun handleOpenTool(warehouseId: Int, name: String) {
        val activity = activity!!
        RouterTransaction.with(
            EditDialogController.show(
                EditDialogController.Config(
                    requestId = REQUEST_RENAME_ID,
                    title = activity.getString(R.string.warehouse_rename_action),
                    message = activity.getString(R.string.warehouse_rename_hint),
                    editTextConfig = EditDialogController.EditMode.TextMode(enteredText = name),
                    maxTextLength = activity.resources.getInteger(R.integer.max_warehouse_name_length),
                    positiveButtonText = activity.getString(R.string.save),
                    disablePositiveButton = true,
                    negativeButtonText = activity.getString(R.string.cancel),
                    extra = bundleOf("WAREHOUSE_ID_EXTRA_KEY" to warehouseId)
                ), this
            )
        )
            .dialogTransition()
            .also(router::pushController)
    }

    /**
     * Ignores any other request code and any result that is not text. The warehouse id is read
     * back with the same key that handleOpenTool stored it under. extra!! depends on that bundle
     * being returned.
     */
    override fun onResult(requestCode: Int, button: EditDialogController.EditResult, extra: Bundle?) {
        if (requestCode != REQUEST_RENAME_ID) return
        when (button) {
            is EditDialogController.EditResult.TextResult -> {
                presenter.renameWarehouse(extra!!.getInt("WAREHOUSE_ID_EXTRA_KEY"), button.enteredText)
            }
            else -> Unit
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        // Hides the keyboard on any exit transition of this controller, for example when another
        // screen is pushed on top or it is popped.
        if (!changeType.isEnter) KeyboardUtils.hideKeyboard(activity)
    }

    companion object {
        /**
         * The request code given to the rename dialog and checked in onResult.
         */
        private const val REQUEST_RENAME_ID = 1

        fun newInstance(): EquipmentController {
            return EquipmentController()
        }
    }
}
