/*
 * Shows one estimate table, chosen by the table type in its arguments, in a RecyclerView whose
 * adapter is wrapped by advrecyclerview helpers for expandable groups, swipe and drag-and-drop.
 * The presenter pushes the table, the header model, loading and error states into it through the
 * ContentScreenView callbacks, and RowMapper turns each table item into an adapter item. Gestures
 * reported by TableAdapter (moves, group creation, row and group taps) go back to the presenter.
 * Empty and error states are ZeroDataControllers pushed under tags on a child router over the
 * overlay view. Editing screens are pushed on the header router of the nearest ProjectCardView
 * ancestor. setupAdapters must run in onPostViewInflate before anything reads the helpers, and
 * onDestroyView releases them.
 */
package ru.midavel.controller.estimate.content

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.directory.BaseDirectoryController
import ru.midavel.controller.directory.DirectoryEntityController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.ReceiptPositionListDialogController
import ru.midavel.controller.estimate.edit.EstimateStepMarginEditingController
import ru.midavel.controller.estimate.edit.VatEditingController
import ru.midavel.controller.estimate.steps.BudgetEstimateStepSwitcherController
import ru.midavel.controller.estimate.supply_request.DeleteSupplyRequestController
import ru.midavel.receipt.Receipt
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.TableSupplyRequestHeaderRow as SupplyRequestHeaderRow
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableHeaderRow
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableReceiptInfoRow
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.EstimateTableType as TableType
import ru.midavel.estimate.table.TableValue
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.ui.directory.PricingScope
import ru.midavel.estimate.toolbar.ProjectCardView
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.showSnack
import ru.midavel.presenter2.ContentScreenView
import ru.midavel.presenter.estimate3.EstimatePresenter
import ru.midavel.ui.estimate.adapter.TableAdapter
import ru.midavel.ui.estimate.item.InfoRowItem
import ru.midavel.ui.estimate.item.ReceiptInfoRowItem
import ru.midavel.ui.estimate.item.StepItem
import ru.midavel.ui.estimate.item.SupplyRequestDetailsItem
import ru.midavel.ui.estimate.item.SupplyRequestHeaderItem
import ru.midavel.ui.estimate.item.TableGroupItem
import ru.midavel.ui.estimate.item.TableRowItem
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.ui.helpers.slideAnimation
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.table.content.ContentNavigator
import ru.midavel.ui.estimate.edit2.EditNavigator
import ru.midavel.ui.widget.ColumnsSelectedListener
import ru.midavel.ui.widget.TableHeaderView
import androidx.core.os.bundleOf

/**
 * The same instance is handed out as the TableAdapter listener, the alert dialog button listener
 * and the directory change listener, so all of their callbacks land here.
 */
class EstimateContentController(bundle: Bundle?) : EstimateBaseController(bundle),
    ContentScreenView,
    TableAdapter.TableAdapterListener, ZeroDataController.Refreshable,
    AlertDialogController.ButtonListener, BaseDirectoryController.DirectoryChangeListener {

    companion object {
        private const val ARG_TABLE_TYPE = "arg_table_config_name"
        private const val ARG_ALLOW_REORDERING = "arg_allow_reordering"
        private const val SAVE_EXPANDABLE_MANAGER_STATE = "state_expandable_manager_state"

        /**
         * The table type is stored in the bundle as a Serializable and read back by tableType with
         * an unchecked cast, so an instance built without this argument fails when tableType is
         * first read.
         */
        fun create(
            tableType: TableType,
            isReorderingAllowed: Boolean = false
        ) = EstimateContentController(
            bundleOf(
                ARG_TABLE_TYPE to tableType,
                ARG_ALLOW_REORDERING to isReorderingAllowed
            )
        )
    }

    /**
     * lateinit: must be assigned before onViewBound and injectComponent read it, or they throw.
     */
    lateinit var estimateContentPresenter: EstimatePresenter
    lateinit var blockLayout: View
    lateinit var tableHeader: TableHeaderView
    lateinit var recycler: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var estimateStepLabelView: TextView
    lateinit var overlay: ViewGroup;
    lateinit var stagesSwitcherContainer: ViewGroup;
    /**
     * Kept so onDestroyView can dismiss a snackbar that is still showing.
     */
    private var snackbar: Snackbar? = null
    /**
     * Only created for the table types listed in isCustomerOrPurchaseTable, and released and
     * cleared in onDestroyView.
     */
    private var stepsSwitcher: StickyStepLabelController? = null
    /**
     * Built only when null in setupAdapters and not cleared in onDestroyView, so it keeps its
     * items across view recreation while the helpers around it are rebuilt.
     */
    private var expandableAdapter: TableAdapter? = null
    /**
     * The outermost wrapped adapter set on the recycler; onDestroyView releases the whole wrapper
     * chain through it.
     */
    private var currentAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Swipe manager; its swipe-start callback cancels any pending drag.
     */
    private var itemAnimatorHelper: com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager? = null
    private var dragManager: com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager? = null
    /**
     * Owns the expanded or collapsed state of every group; that state is saved and restored with
     * the view state.
     */
    private var expandableManager: com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager? = null
    private var swipeActionsHelper: com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager? = null
    /**
     * Column last chosen in the header; selecting the same column again does not reach the
     * presenter.
     */
    var selectedColumn: SwitchingColumn? = null
    private val tableType: TableType
        get() = args.getSerializable(ARG_TABLE_TYPE) as TableType
    /**
     * Read from the constructor bundle and defaults to false when the bundle or the key is
     * missing.
     */
    val allowReordering: Boolean = bundle?.getBoolean(ARG_ALLOW_REORDERING, false) ?: false

    /** Rows and groups can be dragged, swiped and grouped only where the table allows reordering. */
    override fun canEdit() = allowReordering
    /**
     * Held so a new chooser dismisses the previous one and onDestroyView can dismiss an open one.
     */
    private var pricingChooserDialog: AlertDialog? = null
    /**
     * Conductor returns the same child router for the same container and tag, so each read reuses
     * the overlay router. With popsLastView set, popping the last zero-data screen also removes
     * its view from the overlay.
     */
    private val overlayRouter: Router
        get() = getChildRouter(overlay, hashCode().toString()).apply {
            setPopsLastView(true)
        }
    /**
     * Example: a hashCode of 12345 gives the tags "zero_data:12345:error" and
     * "zero_data:12345:EMPTY".
     */
    private val routerTagPrefix: String
        get() = "zero_data:${hashCode()}"
    private val errorStateTag: String
        get() = "${routerTagPrefix}:error"
    private val emptyStateTag: String
        get() = "${routerTagPrefix}:EMPTY"

    /**
     * The presenter learns which table to load only after the base class has bound the view.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        estimateContentPresenter.setMode(tableType)
    }

    /**
     * The component injects the presenter's own dependencies, not this controller's.
     */
    override fun injectComponent(
        estimateComponent: EstimateComponent
    ) {
        super.injectComponent(estimateComponent)

        estimateComponent.inject(estimateContentPresenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_estimate_content, container, false)
    }

    /**
     * Helpers are released before their wrapped adapters are released, and currentAdapter is
     * cleared so a new view gets a fresh chain.
     */
    override fun onDestroyView(view: View) {
        dismissSnackbar()
        super.onDestroyView(view)
        stepsSwitcher?.release()
        stepsSwitcher = null
        // release the recycler view helpers and the wrapped adapters
        swipeActionsHelper?.release()
        itemAnimatorHelper?.release()
        expandableManager?.release()
        dragManager?.release()
        currentAdapter?.let { com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(it) }
        currentAdapter = null
        pricingChooserDialog?.dismiss()
    }

    /**
     * Stores null when no manager exists; restoreState then receives null.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        outState.putParcelable(SAVE_EXPANDABLE_MANAGER_STATE, expandableManager?.savedState)
        super.onSaveViewState(view, outState)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        expandableManager?.restoreState(savedViewState.getParcelable<Parcelable>(SAVE_EXPANDABLE_MANAGER_STATE))
    }

    /**
     * Pull-to-refresh stays off while the error screen is shown; the next showLayout turns it back
     * on for the two refreshable table types.
     */
    override fun setZeroListener(config: ZeroDataController.Config) {
        showZeroData(config, errorStateTag)
        swipeRefreshLayout.isEnabled = false
    }

    /**
     * The refresh spinner and the blocking layout always show and hide together.
     */
    override fun setLoadingMore(loadingMore: Boolean) {
        swipeRefreshLayout.isRefreshing = loadingMore
        blockLayout.visibility = if (loadingMore) View.VISIBLE else View.GONE
    }

    /**
     * Each call replaces the held snackbar; its retry action reloads the content through the
     * presenter.
     */
    override fun showTitle2(message: String) {
        view?.let {
            val onRetryAction = View.OnClickListener {
                estimateContentPresenter.reloadContent()
            }
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_SHORT).also {
                it.setAction(R.string.retry, onRetryAction)
            }
            snackbar?.show()
        }
    }

    /**
     * The presenter's current column is re-selected only when the column set has not changed.
     * Example: old [A, B], new [B, A], current B gives the same size and containsAll true, so B is
     * selected; new [A, C] fails containsAll, so nothing is selected.
     */
    override fun showBadge(
        model: TableHeaderModel,
        shouldSupportAdding: Boolean
    ) {
        tableHeader.setModel(model)
        val selectedColumn = estimateContentPresenter.currentSummary
        val oldColumns = tableHeader.switchingColumns ?: emptyList<SwitchingColumn>()
        val newColumns = model.switchingColumns
        val areColumnsChanged = oldColumns.size != newColumns.size ||
            !oldColumns.containsAll(newColumns)
        if (!areColumnsChanged && selectedColumn != null && newColumns.contains(selectedColumn)) {
            tableHeader.selectColumn(selectedColumn)
        }
        tableHeader.setSupportAdding(shouldSupportAdding)
    }

    /**
     * Does nothing when no error screen is on the overlay.
     */
    override fun reload() {
        if (findZeroDataController(errorStateTag) != null) {
            popZeroDataController(errorStateTag)
        }
    }

    /**
     * Shows the snackbar for a failed row reorder.
     */
    override fun hideLoadingIndicator() {
        view?.let {
            it.showSnack(R.string.failed_reordering_rows)
        }
    }

    /**
     * Shows the snackbar for a failed group creation.
     */
    override fun hideDialog() {
        view?.let {
            it.showSnack(R.string.failed_group_creation)
        }
    }

    /**
     * Replaces all adapter items and redraws the whole list. For a non-empty table, a one-shot
     * layout listener calls the container's showProgress after the next layout of the recycler and
     * then removes itself.
     */
    override fun showLayout(table: TableItems) {
        val items = table.items
        val tableRowItems = RowMapper.mapRows(table)
        expandableAdapter?.items = tableRowItems.toMutableList()
        expandableAdapter?.notifyDataSetChanged()
        if (items.isEmpty()) {
            showEmptyData()
        } else {
            recycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    findEstimateContainer()?.showProgress()
                    recycler.removeOnLayoutChangeListener(this)
                }
            })
            hideEmptyData()
        }
        // Pull-to-refresh is enabled only for the supply request and receipt tables and disabled
        // for every other type.
        swipeRefreshLayout.isEnabled = tableType == TableType.WORK_SUPPLY_REQUEST ||
            tableType == TableType.WORK_RECEIPT
    }

    /**
     * Nothing opens when no ProjectCardView ancestor exists.
     */
    override fun showLegend(runner: EditNavigator) {
        val router = findEstimateRouter()
        router?.let { runner.open(it) }
    }

    /**
     * The rectangle is shifted down by the top of the nearest ancestor view with id
     * content_layout, or by 0 if none exists. Example: top 100 and bottom 148 with content_layout
     * at 56 give a rect from 156 to 204.
     */
    override fun showGrid(
        runner: ContentNavigator,
        tableItem: Identifiable,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Items with a negative id get an error dialog with request code 1 instead of opening;
        // onButtonClicked dismisses it.
        if (tableItem.id < 0) {
            parentController?.router?.let {
                val dialogConfig = AlertDialogController.DialogConfig(
                    requestCode = 1,
                    titleRes = R.string.group_creation_error,
                    positiveRes = android.R.string.ok
                )
                AlertDialogController.show(this, it, dialogConfig)
            }
            return
        }
        findEstimateRouter()?.let { router ->
            val contentLayoutTop = generateSequence(recycler.parent) { it.parent }
                .filterIsInstance<View>()
                .find { it.id == R.id.content_layout }
                ?.top ?: 0

            runner.open(router, tableItem, Rect(left, top + contentLayoutTop,
                right, bottom + contentLayoutTop))
        }
    }

    /**
     * setupAdapters must run first, because the sticky label controller below takes the adapter
     * and the expandable manager with non-null assertions.
     */
    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)
        setupAdapters(view.context)

        if (isCustomerOrPurchaseTable()) {
            stepsSwitcher = StickyStepLabelController(
                recycler,
                expandableAdapter!!,
                expandableManager!!,
                estimateStepLabelView
            )
        }

        tableHeader.columnsSelectedListener = (object : ColumnsSelectedListener {

            override fun onColumnSelected(column: SwitchingColumn) {
                if (selectedColumn == column) {
                    return
                }

                selectedColumn = column
                estimateContentPresenter.selectColumn(column)
            }
        })
        // The root is set only when the child router has none, so re-inflating the view does not
        // stack a second step switcher.
        if (tableType == TableType.BUDGET) {
            val childRouter = getChildRouter(stagesSwitcherContainer)
            if (!childRouter.hasRootController()) {
                childRouter.setRoot(
                    RouterTransaction.with(BudgetEstimateStepSwitcherController())
                )
            }
        }
        val headerButtonsType = if (tableType == TableType.BUDGET) {
            TableHeaderView.HeaderButtonsType.BUDGET_ESTIMATE_BUTTONS
        } else {
            TableHeaderView.HeaderButtonsType.ADD_BUTTON
        }
        tableHeader.setHeaderButtons(headerButtonsType)
        // The add listener is set for both header types; the directory and margin listeners below
        // only for the budget buttons.
        tableHeader.setOnAddButtonClickListener {
            estimateContentPresenter.showSelectedAction()
        }
        if (headerButtonsType == TableHeaderView.HeaderButtonsType.BUDGET_ESTIMATE_BUTTONS) {
            tableHeader.setOnDirectoryButtonClickListener {
                showPricingChooser()
            }
            tableHeader.setOnMarginButtonClickListener {
                openMarginEditing()
            }
        }
        // The refresh spinner moves from 0 to 70 dp, converted to pixels for the current display.
        swipeRefreshLayout.setProgressViewOffset(
            false,
            0,
            dipToPix(view.context, 70f).toInt()
        )
        swipeRefreshLayout.setOnRefreshListener { estimateContentPresenter.reloadContent() }
    }

    private fun showEmptyData() {
        val config = ZeroDataController.getEmptyConfig()
        showZeroData(config, emptyStateTag)
    }

    private fun hideEmptyData() {
        popZeroDataController(emptyStateTag)
    }

    override fun onVatButtonClick() = openVatEditing()

    /**
     * Forwards the tapped group and its bounds to the presenter's showDialogFor.
     */
    override fun onItemChanged(
        item: TableGroupItem,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        estimateContentPresenter.showDialogFor(item.group, left, top, right, bottom)
    }

    /**
     * Expands the group at this position after it has been added.
     */
    override fun onItemAdded(position: Int) {
        expandableManager?.expandGroup(position)
    }

    /**
     * Forwards the row move to the presenter, which persists it and reports a failure through
     * hideLoadingIndicator.
     */
    override fun onItemInserted(
        fromGroupId: Long,
        fromIndex: Int,
        toIndex: Int,
        marketItemId: Long
    ) {
        estimateContentPresenter.observeMoveRow(
            fromGroupId,
            fromIndex,
            toIndex,
            marketItemId
        )
    }

    override fun onRefresh() {
        estimateContentPresenter.reloadContent()
    }

    /**
     * The presenter creates the group on the server and reports the real id through showPair, or a
     * failure through hideDialog.
     */
    override fun onGroupCreated(
        sourceGroupId: Long,
        fromGroupIndex: Int,
        toGroupIndex: Int,
        selectedItemId: Long,
        createdGroupName: String
    ) {
        estimateContentPresenter.createGroup(
            sourceGroupId,
            fromGroupIndex,
            toGroupIndex,
            selectedItemId,
            createdGroupName
        )
    }

    /**
     * Collapses the group whose removal is reported.
     */
    override fun onItemRemoved(groupId: Int) {
        expandableManager?.collapseGroup(groupId)
    }

    override fun onItemRemoved(
        sourceGroupId: Long,
        groupIndex: Int,
        itemIndex: Int
    ) {
        estimateContentPresenter.reorderUngrouped(sourceGroupId, groupIndex, itemIndex)
    }

    override fun onItemMoved(
        sourceGroupId: Long,
        sourceIndex: Int,
        groupIndex: Int,
        targetGroupId: Long,
        movedItemId: Long
    ) {
        estimateContentPresenter.reorderChildRows(
            sourceGroupId,
            sourceIndex,
            groupIndex,
            targetGroupId,
            movedItemId
        )
    }

    override fun onItemMovedToGroup(
        sourceGroupId: Long,
        groupIndex: Int,
        rowIndex: Int,
        targetGroupId: Long
    ) {
        estimateContentPresenter.moveRowIntoGroup(
            sourceGroupId,
            groupIndex,
            rowIndex,
            targetGroupId
        )
    }

    /**
     * Collapses the group while it is dragged, so it moves as one item.
     */
    override fun onDragStarted(groupId: Int) {
        expandableManager?.collapseGroup(groupId)
    }

    /**
     * Inserts a new group around the selected row with the localized default name, or an empty
     * name when no activity is attached.
     */
    override fun onItemSelected(item: TableRowItem) {
        expandableAdapter?.insertGroupItem(item, activity?.getString(R.string.new_group_name)
            ?: "")
    }

    /**
     * Swaps the temporary id of a newly created group for the id returned by the presenter, so
     * later moves use the real id.
     */
    override fun showPair(createdGroupFakeId: String, createdGroupRealId: String) {
        expandableAdapter?.replaceGroupId(createdGroupFakeId, createdGroupRealId)
    }

    /**
     * Forwards the row and the four values unchanged to showDialogFor, the same presenter call
     * onItemChanged uses for groups.
     */
    override fun onPositionChanged(item: TableRow, position: Int, top: Int, right: Int, bottom: Int) {
        estimateContentPresenter.showDialogFor(item, position, top, right, bottom)
    }

    /**
     * Dismisses the dialog with request code 1 whatever button was pressed, since showGrid only
     * shows an OK button.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        (parentController?.router?.let {
            AlertDialogController.dismiss(it, 1)
        })
    }

    /**
     * Drag starts only on long press. Groups start expanded for every table type except supply
     * requests. The touch guard swallows vertical scrolling while an item animation runs.
     */
    private fun setupAdapters(context: Context) {
        dragManager = com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager().apply {
            setInitiateOnLongPress(true)
            setInitiateOnMove(false)
        }
        itemAnimatorHelper = com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager().apply {
            // A swipe takes the touch from the drag manager, whose pending long press would still start a drag.
            onItemSwipeEventListener = object : com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager.OnItemSwipeEventListener {
                override fun onItemSwipeStarted(position: Int) { dragManager?.cancelDrag() }
                override fun onItemSwipeFinished(position: Int, result: Int, afterSwipeReaction: Int) {}
            }
        }
        expandableManager = com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager(null).apply {
            setDefaultGroupsExpandedState(tableType != TableType.WORK_SUPPLY_REQUEST)
        }
        swipeActionsHelper = com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager().apply {
            setInterceptVerticalScrollingWhileAnimationRunning(true)
            setEnabled(true)
        }
        // Reused when present, so the items shown before a view recreation stay until the next
        // showLayout.
        if (expandableAdapter == null) {
            expandableAdapter = TableAdapter(
                this,
                isEditable = true,
                onReceiptClickListener = this::showReceiptPositionsListDialogController,
                onDeleteSupplyRequestClickListener = this::showDeleteSupplyRequestController
            )
        }
        // each helper wraps the adapter produced by the previous one
        currentAdapter = expandableManager?.createWrappedAdapter(expandableAdapter!!)
        currentAdapter = itemAnimatorHelper?.createWrappedAdapter(currentAdapter!!)
        currentAdapter = dragManager?.createWrappedAdapter(currentAdapter!!)
        // Change animations are off, so a notifyDataSetChanged redraws rows without a cross-fade.
        val animator = com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator().apply {
            supportsChangeAnimations = false
        }
        val llm = LinearLayoutManager(context).apply {
            recycler.let {
                it.layoutManager = this
                it.itemAnimator = animator
                it.adapter = currentAdapter
                // attach the helpers to the recycler view
                swipeActionsHelper?.attachRecyclerView(it)
                itemAnimatorHelper?.attachRecyclerView(it)
                dragManager?.attachRecyclerView(it)
                expandableManager?.attachRecyclerView(it)
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Only the start of a finger drag scroll reaches the presenter; idle and
                        // settling states are ignored.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            estimateContentPresenter.selectItem(newState)
                        }
                    }
                })
            }
        }
    }

    /**
     * An existing screen under the tag gets the new config instead of a second screen being pushed
     * on top.
     */
    private fun showZeroData(config: ZeroDataController.Config, tag: String) {
        val controller = findZeroDataController(tag)
        if (controller != null) {
            controller.setConfig(config)
        } else {
            overlayRouter.pushController(
                RouterTransaction.with(ZeroDataController.newInstance(config))
                    .tag(tag)
            )
        }
    }

    /**
     * Returns the zero-data screen pushed under this tag, or null when there is none.
     */
    private fun findZeroDataController(tag: String): ZeroDataController? {
        val router = overlayRouter
        val controller = router.getControllerWithTag(tag) ?: return null
        if (controller !is ZeroDataController) {
            popZeroDataController(tag)
            return null
        }
        return controller
    }

    /**
     * Does nothing when no screen is found under the tag.
     */
    private fun popZeroDataController(tag: String) {
        val router = overlayRouter
        findZeroDataController(tag)?.let {
            router.popController(it)
        }
    }

    private fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    /**
     * The receipt's date, comment, initiator avatar and guid become the dialog's arguments;
     * nothing is pushed when no estimate container is found.
     */
    private fun showReceiptPositionsListDialogController(
        receipt: Receipt
    ) {
        val controller = ReceiptPositionListDialogController.create(
            receipt.date.toDate(),
            receipt.comment,
            receipt.initiatorAvatar,
            receipt.guid
        )
        val router = RouterTransaction.with(controller).apply{
            fadeInAnimation(false)
        }

        findEstimateContainer()?.header?.pushController(router)
    }

    /**
     * Only these table types get the sticky step label.
     */
    private fun isCustomerOrPurchaseTable(): Boolean {
        return tableType in listOf(
            TableType.PURCHASE_MAIN,
            TableType.WORK_MAIN,
            TableType.CUSTOMER,
            TableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS
        )
    }

    /**
     * Walks up the parent chain and returns the header router of the first ProjectCardView, or
     * null when none is an ancestor.
     */
    private fun findEstimateRouter(): Router? {
        var controller = parentController
        while (controller != null) {
            if (controller is ProjectCardView) {
                return controller.header
            }
            controller = controller.parentController
        }

        return null
    }

    /**
     * The list keeps string resource ids, so the clicked index maps back to a resource rather than
     * to translated text. Example: which 0 gives directory_my_pricing_title, which opens the
     * PROJECT scope.
     */
    private fun showPricingChooser() {
        val context = activity ?: return
        val items = listOf(
            R.string.directory_my_pricing_title,
            R.string.directory_global_pricing_title
        )

        val simpleItems = items.map { context.getString(it) }
        val adapter = ArrayAdapter<String>(
            context,
            R.layout.item_alert_dialog_chooser,
            simpleItems
        )

        pricingChooserDialog?.dismiss()
        pricingChooserDialog = AlertDialog.Builder(context)
            .setAdapter(adapter, { dialog, which ->
                dialog.dismiss()
                when (items[which]) {
                    R.string.directory_global_pricing_title ->
                        openDirectory(PricingScope.GLOBAL)
                    R.string.directory_my_pricing_title ->
                        openDirectory(PricingScope.PROJECT)
                }
            })
            .show()
    }

    /**
     * This controller is passed as the directory's change listener, so edits there call
     * onDataChanged and reload the table.
     */
    private fun openDirectory(scope: PricingScope) {
        val projectCardRouter: Router? = findEstimateRouter()

        val transaction = RouterTransaction.with(
            DirectoryEntityController.createInstance(this, scope)
        ).apply {
            slideAnimation()
        }
        projectCardRouter?.pushController(transaction)
    }

    /**
     * Called by the directory screen after it changes data; reloads the table.
     */
    override fun onDataChanged() {
        estimateContentPresenter.reloadContent()
    }

    /**
     * The transaction is built every time but pushed only when a ProjectCardView router exists.
     */
    private fun openMarginEditing() {
        val projectCardRouter: Router? = findEstimateRouter()

        val transaction = RouterTransaction.with(EstimateStepMarginEditingController.create())
        if (projectCardRouter != null) {
            transaction.editTransition()
            projectCardRouter.pushController(transaction)
        }
    }

    /**
     * Looks up the header router through findEstimateContainer; nothing opens when it is missing.
     */
    private fun openVatEditing() {
        val projectContainerController = findEstimateContainer()
        val projectCardRouter: Router? = projectContainerController?.header
        if (projectCardRouter != null) {
            val transaction = RouterTransaction.with(VatEditingController()).apply {
                editTransition()
            }
            projectCardRouter.pushController(transaction)
        }
    }

    /**
     * Opens the delete screen for the supply request with this id, without a custom animation.
     */
    private fun showDeleteSupplyRequestController(id: String) {
        val projectContainerController = findEstimateContainer()
        val projectCardRouter: Router? = projectContainerController?.header
        if (projectCardRouter != null) {
            val transaction = RouterTransaction.with(DeleteSupplyRequestController.newInstance(id))
            projectCardRouter.pushController(transaction)
        }
    }

    /**
     * Every group is collapsed and the whole list rebound.
     */
    override fun scrollUp() {
        // collapse the groups and redraw the table
        expandableManager?.collapseAll()
        expandableAdapter?.notifyDataSetChanged()
    }

    /**
     * Returning false leaves the back press to other controllers.
     */
    override fun handleBack() = false

    /**
     * Maps each table item by its runtime type and keeps its position for groups and
     * supply-request details. Any other type throws IllegalArgumentException, so a new item type
     * needs its own branch. Example: [header row, group with 2 rows] gives [StepItem,
     * TableGroupItem at index 1 holding 2 TableRowItems].
     */
    object RowMapper {
        fun mapRows(table: TableItems): List<AdapterItem> {
            val tableRowItems = table
                .items
                .mapIndexed { index, item ->
                    val adapterItem: AdapterItem = if (item is TableGroup) {
                        val rowItems = item.rows.map { row -> TableRowItem(row) }.toMutableList()
                        TableGroupItem(
                            item,
                            index,
                            rowItems
                        )
                    } else if (item is TableRow) {
                        TableRowItem(item)
                    } else if (item is TableHeaderRow){
                        StepItem(item)
                    }else if (item is TableValue) {
                        InfoRowItem(item)
                    }else if (item is TableReceiptInfoRow){
                        ReceiptInfoRowItem(item)
                    } else if ( item is SupplyRequestHeaderRow ){
                        // The details item gets the same index as its header, so both refer to one
                        // table position.
                        SupplyRequestHeaderItem(item, SupplyRequestDetailsItem(item.details, index))
                    } else {
                        throw IllegalArgumentException("$item not supported")
                    }

                    adapterItem
                }
                .toMutableList()
            return tableRowItems
        }
    }
}
