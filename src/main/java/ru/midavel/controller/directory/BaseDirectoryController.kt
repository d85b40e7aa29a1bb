/*
 * An abstract Conductor screen that shows a pricing directory as an expandable table and relays
 * user actions to a presenter, whose callbacks in turn update the views and open dialogs. The
 * current pricing scope is kept as a PricingScope ordinal in the controller's args. Changing it
 * from the toolbar spinner rewrites that value, rebuilds the table header and tells the presenter
 * to switch scope. Dialogs are pushed on the router and answer through onResult and
 * onButtonClicked, which run the abstract submitPrice and addGroup. The target controller must
 * implement DirectoryChangeListener, and it is notified from handleBack once a pending data change
 * exists and the last pushed screen is popped. Views and list helpers are built in
 * onPostViewInflate and released in onDestroyView, while the table adapter outlives the view.
 */
package ru.midavel.controller.directory

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.EditDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableRow
import ru.midavel.data.mapping.parseDecimalOrZero
import ru.midavel.format.Optional2
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.directories.view.ListDialogView
import ru.midavel.directory.presenter.DirectoryPresenter
import ru.midavel.ui.directory.PricingPosition
import ru.midavel.ui.directory.PricingScope
import ru.midavel.ui.helpers.ItemSelectedListener
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.tableDialog
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.ui.spinner.SpinnerAdapter2 as DirectorySpinnerAdapter
import ru.midavel.ui.estimate.adapter.TableAdapter
import ru.midavel.ui.estimate.item.TableGroupItem
import ru.midavel.ui.estimate.item.TableRowItem
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.widget.ColumnsSelectedListener
import ru.midavel.ui.widget.TableHeaderView
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setVisible

abstract class BaseDirectoryController(bundle: Bundle? = null)
    : BaseController(bundle),
        ListDialogView,
        ZeroDataController.Refreshable,
        TableAdapter.TableAdapterListener,
        AlertDialogController.AlertDialogListener,
        EditDialogController.ResultListener,
        DirectoryPositionDialogController.OnAddPositionToEstimateListener {

    /**
     * Kept as a field so onDestroyView can remove this exact instance; the clear button is shown
     * only for non-empty text, and the presenter gets the trimmed query, so "  tile " is searched
     * as "tile".
     */
    private val searchTextWatcher = TextChangeWatcher { s ->
        searchClearButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        presenter.search(s.trim())
    }

    @BindView(R.id.directory_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.directory_toolbar_spinner)
    lateinit var toolbarSpinner: Spinner

    @BindView(R.id.directory_spinner)
    lateinit var spinnerView: Spinner

    @BindView(R.id.directory_search_container)
    lateinit var searchContainer: View

    @BindView(R.id.directory_search)
    lateinit var searchEditText: AppCompatEditText

    @BindView(R.id.directory_clear_search_button)
    lateinit var searchClearButton: View

    @BindView(R.id.directory_table_header)
    lateinit var tableHeader: TableHeaderView

    @BindView(R.id.directory_content)
    lateinit var content: View

    @BindView(R.id.directory_progress)
    lateinit var progressView: View

    @BindView(R.id.directory_recycler)
    lateinit var recycler: RecyclerView

    @BindView(R.id.directory_overlay_container)
    lateinit var directoryOverlayContainer: ViewGroup

    private var loading: Boolean = false

    /**
     * Created once and reused across view recreations; only the wrapped recyclerAdapter is dropped
     * in onDestroyView.
     */
    private var adapter: TableAdapter? = null
    private var recyclerAdapter: RecyclerView.Adapter<*>? = null
    private var headerDecoration: RecyclerViewExpandableItemManager? = null
    private var swipeHelper: RecyclerViewTouchActionGuardManager? = null

    protected var snackbar: Snackbar? = null

    /**
     * Set by showNotice and consumed by handleBack, so the target is told about changes once
     * rather than on every edit.
     */
    private var dataChangePending = false

    /**
     * Set when the corresponding dialog opens; each holds the presenter call for that dialog's row
     * or group, and the position action takes the amount as its argument.
     */
    protected var addGroupAction: (() -> Unit)? = null
    protected var addPositionAction: ((BigDecimal) -> Unit)? = null

    /**
     * Bundle.getInt returns 0 for a missing key, so args without a scope fall back to the first
     * PricingScope value.
     */
    protected fun getDirectoryType() = PricingScope.values()[args.getInt(ARG_DIRECTORY_TYPE)]

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getDirectoryType() function,
     * which has the same signature.
     */
    protected val directoryType: PricingScope @JvmName("directoryTypeValue") get() = getDirectoryType()

    companion object {
        const val ARG_DIRECTORY_TYPE = "DirectoryController"
        private const val REQUEST_CODE_ERROR = 2
        private const val REQUEST_CODE_ADD_GROUP = 3
    }

    /**
     * PROJECT gets two switchable columns with ids 0 and 1 (price and customer price), and GLOBAL
     * gets a fixed price value column. Any other scope gets neither, with 0 meaning no value
     * column title.
     */
    private fun refreshTableHeader() {
        val additionalColumns = when (getDirectoryType()) {
            PricingScope.PROJECT -> listOf(
                    SwitchingColumn(0, R.string.table_price),
                    SwitchingColumn(1, R.string.table_customer_price)
            )
            else -> emptyList()
        }

        val model = TableHeaderModel(
                titleResId = R.string.table_position,
                valueColumnResId = when (getDirectoryType()) {
                    PricingScope.GLOBAL -> R.string.table_price
                    else -> 0
                },
                switchingColumns = additionalColumns,
                showPositionNumberSymbol = false
        )

        tableHeader.setModel(model)
    }

    /**
     * Checking here means the cast to DirectoryChangeListener in handleBack cannot fail later.
     */
    override fun onAttach(context: Context) {
        if (targetController !is DirectoryChangeListener) {
            throw IllegalStateException("Target controller doesn't implement required interface")
        }
    }

    /**
     * Here this only removes the zero-data overlay from the child router.
     */
    override fun scrollToTop() {
        removeZeroDataScreen()
    }

    /**
     * Shows or hides the whole search bar.
     */
    override fun setSwipeEnabled(enabled: Boolean) {
        searchContainer.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Opens the in-app billing screen with the profile-screen motivation and the edit transition.
     */
    override fun clearSelection() {
        val transaction = RouterTransaction.with(InAppBillingController.create(
                InAppBillingController.PurchaseMotivation.OPENED_FROM_PROFILE_SCREEN))

        transaction.editTransition()

        router.pushController(transaction)
    }

    /**
     * These expand or collapse the group at pos and do nothing before the view has built the item
     * manager.
     */
    override fun onItemAdded(pos: Int) {
        headerDecoration?.expandGroup(pos)
    }

    override fun onItemRemoved(pos: Int) {
        headerDecoration?.collapseGroup(pos)
    }

    override fun onDragStarted(pos: Int) {
        headerDecoration?.collapseGroup(pos)
    }

    override fun onItemInserted(itemId: Long, pos: Int, level: Int, parentId: Long) {
        super.onItemInserted(itemId, pos, level, parentId)
    }

    /**
     * Only records that data changed; the target hears of it when the screens are backed out.
     */
    override fun showNotice(entityName: String) {
        dataChangePending = true
    }

    /**
     * Only text results are used; they are turned into a decimal and passed to submitPrice, and
     * other result types are ignored.
     */
    override fun onResult(requestCode: Int, result: EditDialogController.EditResult, args: Bundle?) {
        if (result is EditDialogController.EditResult.TextResult) {
            submitPrice(result.enteredText.parseDecimalOrZero())
        }
    }

    abstract val presenter: DirectoryPresenter<*>

    override fun canEdit() = loading

    /** The directory table shows no VAT row, so there is nothing to open. */
    override fun onVatButtonClick() = Unit

    /**
     * Shows or hides the modal progress dialog on this router.
     */
    override fun setCounterVisible(visible: Boolean) {
        ProgressDialogController.show(this, router, visible)
    }

    /**
     * Called by the zero-data screen, it repeats whatever the presenter did last.
     */
    override fun onRefresh() {
        presenter.retryLastAction()
    }

    /**
     * Always consumes back, even when there is nothing to pop. The target is notified only when
     * the pop empties the router and a change is pending, and the flag is then cleared so the
     * notice goes out once.
     */
    override fun handleBack(): Boolean {
        if (router.hasRootController()) {
            router.popCurrentController()

            // Tell the target about changes once the last pushed screen is gone
            if (!router.hasRootController() && dataChangePending) {
                (targetController as DirectoryChangeListener).onDataChanged()

                dataChangePending = false
            }
        }

        return true
    }

    override fun onDestroyView(view: View) {
        // Removed before teardown so later text changes cannot reach the presenter through a dead
        // view.
        searchEditText.removeTextChangedListener(searchTextWatcher)

        super.onDestroyView(view)

        // The touch guard and the expandable manager are released before the wrapper adapters they
        // created; the TableAdapter itself is kept for the next view.
        swipeHelper?.release()

        headerDecoration?.release()

        if (recyclerAdapter != null) {
            WrapperAdapterUtils.releaseAll(recyclerAdapter!!)
        }
        recyclerAdapter = null

        snackbar?.dismiss()
        snackbar = null
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)

        // The keyboard is hidden only when this screen is leaving, not entering.
        if (!changeType.isEnter) {
            KeyboardUtils.hideKeyboard(activity)
        }
    }

    /**
     * Pads the toolbar and list by the system bar insets so content is not drawn under them.
     */
    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recycler.addSystemBottomPadding()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_directory, container, false)
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)

        val context = view.context

        setupToolbar(context)

        setupSearch(context)

        setupDirectorySpinner(context)

        // The header model is set before the listener, and choosing a switching column asks the
        // presenter to sort by it.
        refreshTableHeader()
        tableHeader.setSupportAdding(false)
        tableHeader.setHeaderButtons(TableHeaderView.HeaderButtonsType.ADD_ICON_BUTTON)
        tableHeader.columnsSelectedListener = (object : ColumnsSelectedListener {
            override fun onColumnSelected(column: SwitchingColumn) {
                presenter.sortByColumn(column)
            }
        })

        // Passing null saved state means group expansion is not restored after the view is
        // recreated.
        headerDecoration = RecyclerViewExpandableItemManager(null)

        swipeHelper = RecyclerViewTouchActionGuardManager()
        // Blocks vertical scrolling while an item animation is running.
        swipeHelper?.setInterceptVerticalScrollingWhileAnimationRunning(true)
        swipeHelper?.setEnabled(true)

        if (adapter == null) {
            adapter = TableAdapter(this, false)
        }

        // The recycler must get this wrapped adapter, not the raw TableAdapter, for expand and
        // collapse to work.
        recyclerAdapter = headerDecoration?.createWrappedAdapter(adapter!!)

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = recyclerAdapter

        // The touch guard is attached before the expandable manager.
        swipeHelper?.attachRecyclerView(recycler)
        headerDecoration?.attachRecyclerView(recycler)
    }

    private fun setupToolbar(context: Context) {
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                handleBack()
            }
        })

        // Titles follow enum order, so a spinner position equals a PricingScope ordinal.
        val directoryTitles = PricingScope.values().map { scope -> scope.titleRes }
                .map { context.getString(it) }

        val titlesAdapter = ArrayAdapter<String>(context, R.layout.view_toolbar_spinner_title,
                directoryTitles)
        titlesAdapter.setDropDownViewResource(R.layout.item_spinner_dopdown_textview)

        toolbarSpinner.adapter = titlesAdapter
        toolbarSpinner.setSelection(getDirectoryType().ordinal)
        toolbarSpinner.onItemSelectedListener = ItemSelectedListener { position ->
            if (getDirectoryType().ordinal != position) {
                args.putInt(ARG_DIRECTORY_TYPE, position)
                refreshTableHeader()
                presenter.switchScope(getDirectoryType())
            }
        }
    }

    private fun setupDirectorySpinner(context: Context) {
        val spinnerAdapter = DirectorySpinnerAdapter(context)
        spinnerView.adapter = spinnerAdapter
        // The selected position is mapped back to the adapter's item before it reaches the
        // presenter.
        spinnerView.onItemSelectedListener = ItemSelectedListener { position -> presenter.selectDirectory(spinnerAdapter.getItemAt(position)) }
    }

    private fun setupSearch(context: Context) {
        // Setting empty text goes through the watcher, which hides this button and runs an empty
        // search.
        searchClearButton.setOnClickListener { searchEditText.setText("") }

        searchEditText.addTextChangedListener(searchTextWatcher)

        // If the drawable cannot be loaded, the field simply gets no search icon.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_search)?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.gray_90))
        }

        searchEditText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * The spinner is shown only when there are directories and an active position. INVISIBLE keeps
     * its layout space, and the non-null assertion relies on the hasValue check.
     */
    override fun loadItems(directoryList: List<DirectoryItem>, activePos: Optional2<Int>) {
        val adapter = spinnerView.adapter as DirectorySpinnerAdapter
        adapter.setItems(directoryList)

        if (directoryList.isNotEmpty() && activePos.hasValue()) {
            spinnerView.visibility = View.VISIBLE
            spinnerView.setSelection(activePos.value!!)
        } else {
            spinnerView.visibility = View.INVISIBLE
        }
    }

    /**
     * Toggles the inline progress view.
     */
    override fun setEditable(enabled: Boolean) {
        progressView.setVisible(enabled)
    }

    /**
     * An empty result hides the table content but keeps its space. The list is copied into a
     * mutable list and the whole adapter is refreshed.
     */
    override fun showResults(results: List<AdapterItem>) {
        content.visibility = if (results.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        adapter?.items = results.toMutableList()
        adapter?.notifyDataSetChanged()
    }

    override fun addPosition(positionInfo: PricingPosition) {
        showAddPositionDialog(positionInfo)
    }

    private fun showAddPositionDialog(positionInfo: PricingPosition) {
        // Captures the chosen position so the action only needs the entered amount.
        addPositionAction = { positionInfo.let { info -> presenter.addItem(info, it) } }

        // Throws if the controller is not attached to an activity.
        val activity = activity!!
        // A unit such as "m" becomes "(m)" in the message, and an empty unit adds nothing.
        val unit = if (positionInfo.unit.isEmpty()) "" else "(${positionInfo.unit})"
        val title = positionInfo.name
        val message = activity.getString(R.string.directory_add_position_dialog_message, unit)

        // A calculator-style input starting at zero. The answer comes back to onResult because
        // this controller is passed as the listener.
        val params = EditDialogController.Config(
                requestId = 1,
                title = title,
                message = message,
                editTextConfig = EditDialogController.EditMode.CalculatorMode(false, BigDecimal.ZERO),
                negativeButtonText = activity.getString(R.string.cancel),
                positiveButtonText = activity.getString(R.string.table_add)
        )

        val transaction = RouterTransaction.with(EditDialogController.show(params, this))
        transaction.fadeInAnimation(isPush = false)

        router.pushController(transaction)
    }

    /**
     * The dialog is dismissed first. Only the positive button acts: the error dialog retries the
     * last presenter action and the add-group dialog calls addGroup, while other request codes are
     * ignored.
     */
    override fun onButtonClicked(requestCode: Int, which: AlertDialogController.ButtonType) {
        AlertDialogController.dismiss(router, requestCode)

        if (which == AlertDialogController.ButtonType.POSITIVE) {
            when (requestCode) {
                REQUEST_CODE_ERROR -> presenter.retryLastAction()

                REQUEST_CODE_ADD_GROUP -> addGroup()
            }
        }
    }

    /**
     * Closes any open error dialog.
     */
    override fun refresh() {
        AlertDialogController.dismiss(router, REQUEST_CODE_ERROR)
    }

    /**
     * Shows the given text as the message of an error dialog with retry and close buttons; retry
     * goes through onButtonClicked.
     */
    override fun openUrl(url: String) {
        val config = AlertDialogController.DialogConfig(
                requestCode = REQUEST_CODE_ERROR,
                titleRes = R.string.default_error_text,
                message = url,
                positiveRes = R.string.retry,
                negativeRes = R.string.close
        )

        AlertDialogController.show(this, router, config)
    }

    /**
     * The overlay lives in a child router on the overlay container. setRoot replaces any existing
     * overlay, setPopsLastView lets popping the root remove its view, and the tag lets
     * removeZeroDataScreen find it.
     */
    private fun showZeroData(params: ZeroDataController.Config) {
        val transaction = RouterTransaction.with(ZeroDataController.newInstance(
                params.copy(backgroundColor = R.color.table_row_background_event), true))

        transaction.tag("zero_data")

        transaction.fadeInAnimation()

        val childRouter = getChildRouter(directoryOverlayContainer)
        childRouter.setPopsLastView(true)
        childRouter.setRoot(transaction)
    }

    /**
     * Does nothing when no zero-data overlay is showing.
     */
    fun removeZeroDataScreen() {
        val overlayRouter = getChildRouter(directoryOverlayContainer)

        val controller = overlayRouter.getControllerWithTag("zero_data")

        if (controller != null) {
            overlayRouter.popController(controller)
        }
    }

    override fun setZeroDataListener(config: ZeroDataController.Config) {
        showZeroData(config)
    }

    override fun onItemSelected(item: TableRowItem) {
        super.onItemSelected(item)
    }

    override fun onItemMoved(itemId: Long, fromPosition: Int, toPosition: Int, fromParentId: Long, toParentId: Long) {
        super.onItemMoved(itemId, fromPosition, toPosition, fromParentId, toParentId)
    }

    override fun onGroupCreated(groupId: Long, pos: Int, level: Int, previousGroupId: Long, groupName: String) {
        super.onGroupCreated(groupId, pos, level, previousGroupId, groupName)
    }

    override fun onItemRemoved(itemId: Long, pos: Int, level: Int) {
        super.onItemRemoved(itemId, pos, level)
    }

    /**
     * With a 56 px toolbar, a 40 px header and a row from y 10 to 60, the dialog frame spans y 106
     * to 156.
     */
    override fun onPositionChanged(item: TableRow, x1: Int, y1: Int, x2: Int, y2: Int) {
        val position = presenter.getItemById(item.id)

        // Row coordinates are relative to the list, so shift them below the toolbar and table header
        val toolbarHeight = toolbar.measuredHeight
        val headerHeight = toolbarHeight + tableHeader.measuredHeight

        val top = y1 + headerHeight
        val bottom = y2 + headerHeight

        val frame = Rect(x1, top, x2, bottom)

        val transaction = RouterTransaction.with(DirectoryPositionDialogController.createInstance(position, this))
        transaction.tableDialog(frame)

        router.pushController(transaction)
    }

    /**
     * Tapping a group row opens the add-group dialog for that row's group.
     */
    override fun onItemChanged(item: TableGroupItem, x1: Int, y1: Int, x2: Int, y2: Int) {
        showAddGroupDialog(item.group)
    }

    private fun showAddGroupDialog(group: TableGroup) {
        // A null group name is passed on as an empty string.
        addGroupAction = { presenter.addDirectoryGroup(group.id, group.name ?: "") }

        val config = AlertDialogController.DialogConfig(
                requestCode = REQUEST_CODE_ADD_GROUP,
                title = group.name,
                titleRes = R.string.default_error_text,
                messageRes = R.string.directory_add_group_dialog_message,
                negativeRes = R.string.cancel,
                positiveRes = R.string.table_add
        )

        AlertDialogController.show(this, router, config)
    }

    /**
     * Runs after the positive button of the add-group dialog.
     */
    abstract fun addGroup()

    /**
     * Receives the amount entered in the add-position dialog.
     */
    abstract fun submitPrice(price: BigDecimal)

    /**
     * Required of the target controller (see onAttach); handleBack calls it after pending changes
     * once the router is empty.
     */
    interface DirectoryChangeListener {
        fun onDataChanged()
    }
}
