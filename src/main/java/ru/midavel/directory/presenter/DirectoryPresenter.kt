/*
 * Drives a dialog that lists project or global directories, shows the rows of the chosen directory
 * and lets the user filter, sort and add positions or groups to the current group. Every change
 * goes through one immutable DirectoryState, which setState replaces and hands, with the previous
 * state, to ViewStateUpdater for rendering. Loads run on the io scheduler, are delivered on the
 * main thread and are owned by destroyViewDisposables. The exception is the debounced global
 * search pipeline, which lives until onDestroy. Failure handlers store a ListItem in retryInfo so
 * that retryLastAction can repeat the action that failed.
 */
package ru.midavel.directory.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.ZeroDataController
import ru.midavel.repository.transaction.TransactionRepository
import ru.midavel.estimate.directory.DirectoryEstimate
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.directory.DirectoryListing as GlobalDirectoryListContainer
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.getBigDecimalValue
import ru.midavel.estimate.getBigDecimalValueOrNull
import ru.midavel.estimate.getValue
import ru.midavel.estimate.getValueOrNull
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.value
import ru.midavel.d.e.p.estimate.EstimateTable as TableSearchResult
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableRow
import ru.midavel.estimate.table.findRow
import ru.midavel.format.Optional
import ru.midavel.format.toOptional as asOptional
import ru.midavel.format.formatDecimalGrouped as format
import ru.midavel.util.Disposables
import ru.midavel.directories.view.ListDialogView
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.ui.directory.DirectoryState
import ru.midavel.ui.directory.PricingScope as DirectoryType
import ru.midavel.ui.directory.GlobalDirectoryAccess as DirectoryTypeInfo
import ru.midavel.ui.directory.ListItem
import ru.midavel.ui.directory.LoadState
import ru.midavel.ui.directory.PricingPosition
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.errors.ZeroDataMapper
import ru.midavel.ui.provider.mapping.TableRowsBuilder
import timber.log.Timber
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Subclasses provide currentGroupId, the group that transfers and added positions go into; the
 * view receives state changes, notices and selection clearing.
 */
abstract class DirectoryPresenter<V : ListDialogView> : DestroyAwareController<V>() {

    /**
     * Turns a Throwable into the displayed message in showErrorMessage.
     */
    @Inject
    internal lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    internal lateinit var resourceProvider: ZeroDataMapper

    /**
     * Every read and write in this presenter goes through this repository: directory lists,
     * totals, query search, single directory rows, transfer and add.
     */
    @Inject
    internal lateinit var directoryInteractor: TransactionRepository

    /**
     * Gets every old and new state pair from setState; zero-data listener and error display are
     * delegated back to the view and to showErrorMessage.
     */
    private val stateRenderer = ViewStateUpdater(
        viewState = viewState,
        showZeroData = viewState::setZeroDataListener,
        showErrorMessage = ::showErrorMessage
    )

    /**
     * Only setState assigns this field, so the renderer sees every transition.
     */
    private var state: DirectoryState = DirectoryState.initial()

    /**
     * Holds the latest global query; search() only emits into it while the type is Global.
     */
    private val searchSubject = BehaviorSubject.create<String>()
    /**
     * Typing "pipe" quickly yields one search 400 ms after the last key. The filter checks the
     * type again after the wait, because the scope may have switched to Project meanwhile. An
     * error is logged and ends this subscription.
     */
    private val lifecycleDisposable = searchSubject
        .debounce(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .filter { state.type.unwrap() is DirectoryTypeInfo.Global }
        .doOnNext(::searchInGlobalDirectory)
        .subscribe({}, Timber::e)

    /**
     * Destination group id passed to transfer and addTransaction.
     */
    abstract val currentGroupId: Long

    override fun onDestroy() {
        super.onDestroy()
        // The search pipeline is not in destroyViewDisposables, so it has to be disposed here.
        lifecycleDisposable.dispose()
    }

    /**
     * Shows list progress, drops all previous content and marks the type as Project before
     * subscribing, so late results from the other scope find a cleared state. Each emission is
     * delayed 200 ms.
     */
    private fun loadProjectDirectoryList() {
        setState(
            clearContent(showProgress(state)).copy(
                type = DirectoryTypeInfo.Project.asOptional()
            )
        )
        destroyViewDisposables += directoryInteractor
            .observeTransactions()
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::onSuccessLoadingProjectDirectoryList, ::onErrorLoadingProjectDirectoryList)
    }

    /**
     * Hidden directories sort first, because true sorts above false. For example [A visible, B
     * hidden] becomes [B, A], and B is then opened. An empty list shows the empty-list zero-data
     * screen.
     */
    private fun onSuccessLoadingProjectDirectoryList(directories: List<DirectoryItem>) {
        val sortedDirectories = directories.sortedByDescending { it.isHidden }
        val newState = when {
            directories.isEmpty() -> state.copy(
                isProgress = false,
                directories = Optional.empty<List<DirectoryItem>>(),
                noDataReason = LoadState.ZeroData(ZeroDataController.getEmptyDirectoryListConfig()).asOptional()
            )

            else -> state.copy(
                directories = sortedDirectories.asOptional(),
                noDataReason = Optional.empty<LoadState>()
            )
        }
        setState(newState)
        if (sortedDirectories.isNotEmpty()) {
            // Opening the first directory starts loading its rows; openDirectory ignores it if
            // that key is already chosen.
            selectDirectory(sortedDirectories.first())
        }
    }

    /**
     * Global starts with empty success and message flags; the loader fills them in later.
     */
    private fun switchType(type: DirectoryType): DirectoryTypeInfo {
        return when (type) {
            DirectoryType.PROJECT -> DirectoryTypeInfo.Project
            DirectoryType.GLOBAL -> DirectoryTypeInfo.Global(Optional.empty(), Optional.empty())
        }
    }

    private fun onErrorLoadingProjectDirectoryList(error: Throwable) {
        // Placeholder makes retryLastAction reload the project list.
        setState(hideProgress(state, LoadState.Error(error), ListItem.Placeholder))
    }

    // Searching is not possible while something is loading, while a project directory has no rows
    // or after the global directory failed to load
    private fun needsDirectoryReload(): Boolean {
        // A true result lets search and selectDirectory run a search; no search starts while
        // either progress flag is set.
        if (state.isDialogProgress || state.isProgress) return false

        // Null and empty rows are treated alike.
        val hasNoProjectRows = state.type.unwrap() is DirectoryTypeInfo.Project &&
            state.rows.unwrap().isNullOrEmpty()

        // Set after a failed global load, including the empty-list case.
        val hasGlobalError = state.type.unwrap() is DirectoryTypeInfo.Global &&
            state.noDataReason.unwrap() is LoadState.Error

        return !hasNoProjectRows && !hasGlobalError
    }

    /**
     * Reloads according to the current type; a missing type does nothing.
     */
    private fun refreshDirectoryContent() = with(state) {
        when (type.unwrap()) {
            DirectoryTypeInfo.Project -> loadProjectDirectoryList()
            is DirectoryTypeInfo.Global -> loadGlobalDirectoryList()
            else -> return@with
        }
    }

    /**
     * Sets the type to an empty Global right away, so the debounced search filter accepts queries
     * while loading. There is no artificial delay here, unlike the project load.
     */
    private fun loadGlobalDirectoryList() {
        setState(
            clearContent(showProgress(state)).copy(
                type = DirectoryTypeInfo.Global.empty().asOptional()
            )
        )
        destroyViewDisposables += directoryInteractor
            .observeTotals()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::onSuccessLoadingGlobalDirectoryList, ::onErrorLoadingGlobalDirectoryList)
    }

    private fun onSuccessLoadingGlobalDirectoryList(result: GlobalDirectoryListContainer) {
        // The success flag and message from the result are kept in the type, so the short-query
        // screen and selectDirectory can read them.
        val globalType = DirectoryTypeInfo.Global(Optional(result.success), Optional(result.message))
        // An empty list is reported to Crashlytics and shown as an error with Separator as retry.
        // In that branch the type keeps the empty flags set by loadGlobalDirectoryList.
        val resultState = if (result.directories.isEmpty()) {
            val error = IllegalStateException("Got empty global directories list")
            FirebaseCrashlytics.getInstance().recordException(error)
            hideProgress(state, LoadState.Error(error), ListItem.Separator)
        } else {
            val sortedDirectories = result.directories.sortedByDescending { it.isHidden }
            // The first sorted directory becomes chosen but is not loaded; rows only arrive from a
            // search. The zero-data icon depends on result.success.
            hideProgress(state).copy(
                directories = sortedDirectories.asOptional(),
                chosenDirectory = sortedDirectories.first().asOptional(),
                noDataReason = getZeroDataReason(result.message, canUseGlobalDirectories = result.success)
                    .asOptional(),
                type = globalType.asOptional()
            )
        }
        // Search visibility follows result.success in both branches.
        setState(resultState.copy(showSearch = result.success))
    }

    private fun onErrorLoadingGlobalDirectoryList(error: Throwable) {
        // Separator makes retryLastAction reload the global list.
        setState(hideProgress(state, LoadState.Error(error), ListItem.Separator))
    }

    /**
     * Choosing GLOBAL always resets sorting to the price column, even when the scope does not
     * change.
     */
    fun switchScope(type: DirectoryType) {
        if (type == DirectoryType.GLOBAL) {
            sortColumnIndex = 0
        }

        // if the kind of directory hasn't changed, there is no need to do anything
        val newType = switchType(type)
        val oldType = state.type.unwrap()
        // Global carries data, so only its kind is compared; Project is compared by equality. A
        // repeated choice of the same scope returns before any reload.
        if (oldType is DirectoryTypeInfo.Global && newType is DirectoryTypeInfo.Global ||
            oldType == DirectoryTypeInfo.Project && newType == DirectoryTypeInfo.Project
        ) return

        setState(
            state.copy(
                type = Optional(
                    if (type == DirectoryType.PROJECT) DirectoryTypeInfo.Project
                    else DirectoryTypeInfo.Global.empty()
                )
            )
        )
        // The loaders set the type again and clear the content.
        refreshDirectoryContent()
    }

    /**
     * Does nothing while the type is unknown. In Project scope it opens the directory. In Global
     * scope it only marks the directory and clears rows.
     */
    fun selectDirectory(directory: DirectoryItem) {
        when (val type = state.type.unwrap()) {
            null -> Unit
            is DirectoryTypeInfo.Project -> openDirectory(directory)
            is DirectoryTypeInfo.Global -> {
                setState(setSelectedDirectory(state, directory))

                if (needsDirectoryReload()) {
                    // Calls the search directly with the stored query, bypassing the debounce, so
                    // switching directories refreshes results at once.
                    searchInGlobalDirectory(state.searchQuery)
                }

                // Only an explicit false clears the view selection; an unknown flag leaves it.
                if (type.canUseGlobalDirectories.unwrap() == false) {
                    viewState.clearSelection()
                }
            }
        }
    }

    /**
     * 0 selects the price column and 1 the customerPrice column in PriceColumnMapper; any other
     * value makes building a table throw.
     */
    private var sortColumnIndex = 0

    fun sortByColumn(column: SwitchingColumn) {
        // Choosing the current column again does not rebuild anything.
        if (column.id == sortColumnIndex) return
        sortColumnIndex = column.id
        // Rebuilds the table from the loaded rows with the current query and the new column.
        searchLocalItems(state.searchQuery)
    }

    /**
     * Looks the id up in the loaded rows; missing or empty rows also lead to the
     * IllegalStateException. customerPrice becomes cost, margin becomes total, notice becomes note
     * and code becomes reference.
     */
    fun getItemById(id: Long): PricingPosition {
        val rows = state.rows.unwrap() ?: listOf()
        val row = rows.findRow(id)
            ?: throw IllegalStateException("Row with id $id not found")
        return row.values.run {
            PricingPosition(
                id = id,
                name = getValue("name").value,
                type = ResourceKind.fromValue(getValue("type").value),
                unit = getValue("unit").value,
                price = getBigDecimalValue("price"),
                cost = getBigDecimalValueOrNull("customerPrice"),
                total = getBigDecimalValueOrNull("margin"),
                note = getValue("notice").value,
                reference = getValueOrNull("code")?.value
            )
        }
    }

    /**
     * The running global search; it is disposed before each new one, so older results cannot
     * overwrite newer ones.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Precondition: the type is Global, because the short-query branch casts it. Callers are the
     * debounced pipeline and the Global branch of selectDirectory.
     */
    private fun searchInGlobalDirectory(query: String) {
        Disposables.disposeQuietly(searchDisposable)
        val directoryId = state.chosenDirectory.unwrap()?.key
        when {
            // Under four characters, for example "pip", no request is sent; the table is cleared
            // and the directory message is shown with the search icon.
            query.length < 4 -> state.apply {
                // Query is too short: show the zero data screen with the directory message
                val errorMessage = (type.value as DirectoryTypeInfo.Global).message.unwrap().orEmpty()

                setState(
                    state.copy(
                        // Nothing should be shown in the table
                        table = Optional.empty<TableItems>(),
                        noDataReason = getZeroDataReason(errorMessage, canUseGlobalDirectories = true).asOptional()
                    )
                )
            }

            // Without a chosen directory a long query does nothing, but any previous search has
            // already been disposed.
            directoryId != null -> {
                setState(showProgress(state))
                searchDisposable = directoryInteractor
                    .findByQuery(query, directoryId)
                    .map(TableSearchResult::rows)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onSuccessfulSearchInnGlobalDirectory, ::onErrorSearchInGlobalDirectory)
                    .also { destroyViewDisposables += it }
            }
        }
    }

    // Filters the loaded rows by name and rebuilds the table with the current sort column
    private fun searchLocalItems(filter: String) {
        val resultState = showProgress(state)

        // With no rows loaded, the state stays unchanged.
        val tableItems = state.rows.unwrap().orEmpty()
        if (tableItems.isEmpty()) {
            return
        }

        // An empty filter shows every row, only re-sorted.
        val filteredItems: TableItems = if (filter.isEmpty()) {
            buildItemTable(tableItems, sortColumnIndex)
        } else {
            // Groups keep only the children whose name contains the filter,
            // groups left without children are dropped.
            val tableRows = tableItems
                .mapNotNull { row ->
                    if (row.hasChilds()) {
                        // For example, with filter "bolt", a group with "Bolt M6" and "Nut" keeps
                        // only "Bolt M6". The group's own name is not matched.
                        row
                            .copy(
                                childs = row.childs.filter { child ->
                                    child.name.contains(
                                        filter,
                                        ignoreCase = true
                                    )
                                }
                            )
                            .takeIf {
                                it.childs.isNotEmpty()
                            }
                    } else {
                        // Plain rows are kept only when their own name contains the filter,
                        // ignoring case.
                        row.takeIf {
                            row.name.contains(
                                filter,
                                ignoreCase = true
                            )
                        }
                    }
                }

            buildItemTable(tableRows, sortColumnIndex)
        }

        resultState.let {
            setState(
                when {
                    // Nothing matched: the table is cleared and "nothing found" is shown with the
                    // empty icon.
                    filteredItems.items.isEmpty() -> hideProgress(
                        state,
                        getZeroDataReason(id = R.string.zero_data_nothing_found, canUseGlobalDirectories = false)
                    )
                        .copy(table = Optional.empty<TableItems>())
                    else -> hideProgress(state)
                        .copy(table = filteredItems.asOptional())

                }
            )
        }
    }

    /**
     * Groups map to headers through ProjectRowMapper; value rows show the column chosen by
     * sortOrder.
     */
    private fun buildItemTable(items: List<EstimateTableRow>, sortOrder: Int): TableItems {
        val rows = TableRowsBuilder.buildRows(
            items,
            ProjectRowMapper,
            PriceColumnMapper(sortOrder)
        )
        return TableItems(rows)
    }

    private fun showErrorMessage(error: Throwable) {
        // The message built from the error with the injected factory is handed to
        // viewState.openUrl.
        val displayed = error.asDisplayedMessage(defaultErrorMessageFactory)
        viewState.openUrl(displayed)
    }

    fun retryLastAction() {
        // retryInfo is set only by failure handlers through hideProgress and is cleared by
        // showProgress when an action restarts. Each ListItem kind maps to the action that stored
        // it.
        when (val retry = state.retryInfo.unwrap()) {
            is ListItem.PositionItem -> addItem(retry.position, retry.amount)
            is ListItem.GroupHeader -> addDirectoryGroup(retry.id, retry.groupName)
            is ListItem.Placeholder -> loadProjectDirectoryList()
            is ListItem.Separator -> loadGlobalDirectoryList()
            is ListItem.DirectoryItem -> selectDirectory(retry.directory)
            null -> Unit
        }
    }

    fun search(query: String) {
        // The query is stored before the gate, so a later directory load or selection reuses it
        // even if this call is blocked.
        setState(state.copy(searchQuery = query))

        if (!needsDirectoryReload()) return
        // Project filters rows immediately; Global goes through the debounced subject.
        when (state.type.unwrap()) {
            is DirectoryTypeInfo.Project -> searchLocalItems(query)
            is DirectoryTypeInfo.Global -> searchSubject.onNext(query)
            null -> Unit
        }
    }

    /**
     * Uses dialog progress so the list stays visible. On success the group name is shown as a
     * notice; on failure GroupHeader keeps the arguments for retry.
     */
    fun addDirectoryGroup(id: Long, groupName: String) {
        setState(
            showProgress(state, true)
        )
        destroyViewDisposables += directoryInteractor
            .transfer(id, currentGroupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { showErrorText(groupName) },
                { error ->
                    setState(
                        hideProgress(
                            state,
                            LoadState.Error(error),
                            ListItem.GroupHeader(id, groupName)
                        )
                    )
                }
            )
    }

    private fun showErrorText(message: String) {
        // Clears progress and any zero-data reason, then shows the text as a notice.
        setState(hideProgress(state))
        viewState.showNotice(message)
    }

    private fun onErrorSearchInGlobalDirectory(error: Throwable) {
        // Nothing is stored for retry; the error is only logged.
        setState(hideProgress(state))
        Timber.e(error)
    }

    private fun onSuccessfulSearchInnGlobalDirectory(rows: List<EstimateTableRow>) {
        // An empty result shows "nothing found" without touching rows or table. Otherwise the rows
        // are stored and the table is built directly with the current sort column, without local
        // filtering.
        val resultState = when {
            rows.isEmpty() -> hideProgress(
                state,
                getZeroDataReason(id = R.string.zero_data_nothing_found, canUseGlobalDirectories = false)
            )
            else -> hideProgress(state).copy(
                rows = rows.asOptional(),
                table = buildItemTable(rows, sortColumnIndex).asOptional()
            )
        }
        setState(resultState)
    }

    fun addItem(position: PricingPosition, amount: BigDecimal) {
        setState(showProgress(state, true))
        // Position fields are passed in the repository's order: total and cost come from margin
        // and customerPrice via getItemById.
        destroyViewDisposables += directoryInteractor
            .addTransaction(
                position.name,
                position.unit,
                amount,
                position.price,
                position.type,
                position.total,
                position.cost,
                currentGroupId,
                position.reference
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { showErrorText(position.name) },
                { error ->
                    setState(
                        hideProgress(
                            state,
                            LoadState.Error(error),
                            ListItem.PositionItem(position, amount)
                        )
                    )
                }
            )
    }

    /**
     * Only Project scope loads rows, and reselecting the already chosen key does nothing.
     */
    private fun openDirectory(directory: DirectoryItem) {
        val currentDirectory = state.chosenDirectory.unwrap()
        val isSameDirectory = currentDirectory != null &&
            currentDirectory.key == directory.key

        // Marking the directory as chosen before the load lets repeated selections of it be
        // ignored while it loads.
        if (state.type.unwrap() == DirectoryTypeInfo.Project && !isSameDirectory) {
            setState(setSelectedDirectory(showProgress(state), directory))
            destroyViewDisposables += directoryInteractor
                .observeTransaction(directory.key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { directoryDetails -> showDirectoryEstimate(directoryDetails) },
                    { error -> onDirectoryLoadFailure(directory, error) }
                )
        }
    }

    private fun onDirectoryLoadFailure(
        directory: DirectoryItem,
        error: Throwable
    ) {
        // DirectoryItem makes retryLastAction call selectDirectory with this directory.
        setState(
            hideProgress(
                state,
                LoadState.Error(error),
                ListItem.DirectoryItem(directory)
            )
        )
    }

    private fun showDirectoryEstimate(estimate: DirectoryEstimate) {
        // A directory without rows shows the empty-details screen and hides search.
        if (estimate.estimateTable.rows.isEmpty()) {
            setState(
                hideProgress(state, LoadState.ZeroData(ZeroDataController.getEmptyDirectoryDetailsConfig()))
                    .copy(showSearch = false)
            )
        } else {
            hideProgress(state)
                .copy(rows = estimate.estimateTable.rows.asOptional())
                .copy(showSearch = true)
                .also {
                    // The rows must be in state first, because searchLocalItems reads state.rows
                    // to apply the stored query and sort column.
                    setState(it)
                    searchLocalItems(state.searchQuery)
                }
        }
    }

    private fun setState(newState: DirectoryState) {
        // The renderer is called before assignment so it can compare the previous state with the
        // new one.
        stateRenderer.onStateChanged(state, newState)
        this.state = newState
    }

    /**
     * Clears both progress flags; omitted arguments also clear noDataReason and retryInfo.
     */
    private fun hideProgress(
        state: DirectoryState,
        noDataReason: LoadState? = null,
        retryInfo: ListItem? = null
    ): DirectoryState {
        return state.copy(
            retryInfo = Optional(retryInfo),
            isProgress = false,
            isDialogProgress = false,
            noDataReason = Optional(noDataReason)
        )
    }

    /**
     * Dialog progress is used for add and transfer, list progress for loads; the two flags are
     * never set together. Any old retry or zero-data reason is dropped.
     */
    private fun showProgress(state: DirectoryState, dialog: Boolean = false): DirectoryState {
        return state.copy(
            retryInfo = Optional.empty(),
            isProgress = !dialog,
            isDialogProgress = dialog,
            noDataReason = Optional.empty()
        )
    }

    /**
     * Drops lists, selection, rows and table so a scope switch never shows stale content.
     */
    private fun clearContent(state: DirectoryState): DirectoryState {
        return state.copy(
            directories = Optional.empty(),
            chosenDirectory = Optional.empty(),
            rows = Optional.empty(),
            table = Optional.empty()
        )
    }

    /**
     * Clears the previous directory's rows and table so they are not shown under the new
     * selection.
     */
    private fun setSelectedDirectory(state: DirectoryState, directory: DirectoryItem): DirectoryState {
        return state.copy(
            chosenDirectory = directory.asOptional(),
            rows = Optional.empty(),
            table = Optional.empty()
        )
    }

    /**
     * Takes either a message or a string resource id; the icon is the search icon when the global
     * directories can be used and the empty icon otherwise.
     */
    private fun getZeroDataReason(
        message: String = "",
        id: Int = -1,
        canUseGlobalDirectories: Boolean
    ): LoadState.ZeroData {
        val iconRes = if (canUseGlobalDirectories) R.drawable.ic_search else R.drawable.ic_0_data_empty
        return LoadState.ZeroData(ZeroDataController.Config("empty global directory list", id, message, iconRes))
    }

    /**
     * A group row becomes a header with the row id and its "name" value and an empty index.
     */
    private object ProjectRowMapper : (EstimateTableRow, String) -> TableGroup {
        override fun invoke(row: EstimateTableRow, key: String) = TableGroup(
            id = row.id,
            index = "",
            name = row.values
                .getValue("name").value
        )
    }

    /**
     * Column 0 reads "price" and column 1 reads "customerPrice"; any other value throws
     * IllegalArgumentException.
     */
    private class PriceColumnMapper(
        private val column: Int
    ) : (EstimateTableRow, String, Boolean, Boolean) -> TableRow {
        override fun invoke(
            row: EstimateTableRow,
            index: String,
            root: Boolean,
            leaf: Boolean
        ): TableRow {
            val key = when (column) {
                0 -> "price"
                1 -> "customerPrice"
                else -> throw IllegalArgumentException()
            }
            // rawValue keeps the unformatted string; value is the same amount with decimal
            // grouping.
            val amount = row.values.getValue(key).value
            val type = ResourceKind.fromValue(row.values.getValue("type").value)
            return TableRow(
                id = row.id,
                index = "",
                name = row.values.getValue("name").value,
                rawValue = amount,
                value = format(amount),
                type = type
            )
        }
    }
}
