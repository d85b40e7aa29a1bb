/*
 * Loads a supply-request summary for one estimate position, shows it as a numbered flat list, lets
 * the user add, edit and search positions, and submits the checked ones. onStart calls
 * loadHeaders, which stores the result in headersWithItems. addItem, updateItem, searchPositions
 * and loadItems all read that stored value and do nothing useful before it exists. loadItems
 * either submits the checked items at once or keeps them in items until applyDefaultDate supplies
 * a date; submitRequiredPositions then exports them through exportStats. Search text goes through
 * a debounced subject into searchPositions, and while that search runs, searchDisposable blocks
 * loadItems.
 */
package ru.midavel.presenter.estimate3

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.CalendarDate
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.estimate.EstimateAction
import ru.midavel.core.model.estimate.supply_request.CreationSupplyRequestList
import ru.midavel.model.supply.PositionsTable
import ru.midavel.model.supply.SupplyPositionBase
import ru.midavel.core.model.estimate.supply_request.SupplyRequest
import ru.midavel.model.supply.TableHeaders
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.format.Optional
import ru.midavel.util.Disposables
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.supply_request.CreatingSupplyRequestItem
import ru.midavel.ui.list.supply_request.SectionItem
import ru.midavel.ui.list.supply_request.SupplyRequestMapper
import ru.midavel.ui.list.supply_request.model.RequestStep
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.presenter2.PositionsView
import timber.log.Timber

class CreatingSupplyRequestPresenter : DestroyAwareController<PositionsView>() {

    @Inject
    lateinit var supplyRequestInteractor: StatisticsRepository
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    @Inject
    lateinit var globalEstimateInteractor: SyncRepository
    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * Sent to exportStats on submit; positionIndex is passed to both getSummary and exportStats,
     * and starts at -1 until the caller sets it.
     */
    var estimateId: Long? = null
    var positionIndex: Int = -1
    /**
     * Stays null until the first summary load succeeds; a reload replaces it, which discards items
     * added through addItem.
     */
    internal var headersWithItems: HeadersWithItems? = null
    /**
     * Holds the checked items that lack a date while the view is expanded; loadItems resets it on
     * every call, so applyDefaultDate only acts after the most recent loadItems took the
     * missing-date branch.
     */
    private var items: List<CreatingSupplyRequestItem>? = null
    /**
     * distinctUntilChanged runs before the empty filter, so typing "a", clearing, then typing "a"
     * again searches a second time, because the empty value sits between the two.
     */
    private val searchSubject = BehaviorSubject.create<Optional<String>>()
    private var searchDisposable: Disposable? = null

    init {
        // Debounced search: only present, trimmed queries reach searchPositions on the main thread
        searchSubject.distinctUntilChanged()
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter(Optional<String>::isPresent)
            .map(Optional<String>::value)
            .map(String::trim)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::searchPositions, Timber::e)
            .addTo(destroyViewDisposables)
    }

    /**
     * The result is stored in headersWithItems before the view is updated; the view shows the
     * empty state on subscribe and clears positions on both success and error, then draws the
     * headers and the full list.
     */
    private fun loadHeaders() {
        supplyRequestInteractor.getSummary(positionIndex)
            .map(this::buildHeadersWithItems)
            .doOnSuccess { headersWithItems = it }
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { viewState.showEmptyState() }
            .doOnEvent { _, _ -> viewState.clearPositions() }
            .subscribe({
                viewState.showPosition(it.headers)
                viewState.showPositions(buildAdapterItems(it))
            }, {
                Timber.e(it)
                viewState.showReason(defaultErrorMessageFactory.getErrorMessage(it))
            })
            .addTo(destroyViewDisposables)
    }

    override fun onStart() {
        loadHeaders()
    }

    /**
     * A query still waiting in the 300 ms debounce is replaced by the empty value, which the
     * filter drops, so no search runs; a search already running is disposed.
     */
    fun clearSearch() {
        searchSubject.onNext(Optional.empty())
        Disposables.disposeQuietly(searchDisposable)
    }

    fun reloadHeaders() {
        loadHeaders()
    }

    fun loadItems() {
        items = null

        // Returns while a search is still running; items has already been reset, so a later
        // applyDefaultDate does nothing.
        if (Disposables.isNotDisposed(searchDisposable)) return

        // No schedulers are applied, so the callable runs while subscribe is called; a missing
        // headersWithItems throws and is reported through processError.
        Single.fromCallable(Callable {
            val headers = headersWithItems ?: throw IllegalStateException()
            // buildAdapterItems renumbers every position as a side effect, and only checked
            // positions are kept.
            buildAdapterItems(headers).filterIsInstance<CreatingSupplyRequestItem>().filter { it.isChecked }
        }).subscribe({ items ->
            val hasMissingDate = items.anyNull { extraDetails.date }

            // There are three outcomes: nothing checked hides the spinner; any checked item
            // without a date stores the list and expands the view; otherwise the list is submitted
            // with no default date.
            if (items.isEmpty()) {
                viewState.hideSpinner()
            } else if (hasMissingDate) {
                this.items = items
                viewState.expandAll()
            } else {
                submitRequiredPositions(items, null)
            }
        }, ::processError)
            .addTo(destroyViewDisposables)
    }

    fun submitSearchQuery(query: String) {
        searchSubject.onNext(Optional(query))
    }

    /**
     * The new item goes after all step content, so the list scrolls to the end; the call does
     * nothing before headers load.
     */
    fun addItem(name: String, unit: String, date: CalendarDate, amount: BigDecimal, comment: String) {
        val headersWithItems = headersWithItems
        if (headersWithItems != null) {
            headersWithItems.newItems.add(SupplyRequestMapper.createCreatingItem(name, unit, date, amount, comment))
            viewState.showPositions(buildAdapterItems(headersWithItems), scrollToEnd = true)
        }
    }

    fun updateItem(uuid: String, name: String, unit: String, date: CalendarDate, amount: BigDecimal, comment: String) {
        val headersWithItems = headersWithItems
        if (headersWithItems != null) {
            val newItems = headersWithItems.newItems
            // Only NewItem entries carry a uuid, so standard positions never match; when nothing
            // matches, no item is replaced, but the list is still redrawn.
            val index = newItems.indexOfFirst { (it.details as? SupplyRequestItem.NewItem)?.uuid == uuid }
            val lastIndex = newItems.lastIndex
            if (index in 0..lastIndex) {
                newItems[index] = SupplyRequestMapper.createCreatingItem(name, unit, date, amount, comment)
            }
            viewState.showPositions(buildAdapterItems(headersWithItems))
        }
    }

    fun applyDefaultDate(defaultDate: CalendarDate) {
        items?.let {
            submitRequiredPositions(it, defaultDate)
        }
    }

    /**
     * Standard and new positions are split into one PositionsTable and exported; on success the
     * returned message is shown and the sync result is set to Open.
     */
    private fun submitRequiredPositions(positions: List<CreatingSupplyRequestItem>, defaultDate: CalendarDate?) {
        Single.fromCallable(Callable {
            PositionsTable(buildStandardRequests(positions, defaultDate), buildNewRequests(positions, defaultDate))
        }).flatMap { requiredPositions ->
            supplyRequestInteractor.exportStats(positionIndex, estimateId, requiredPositions)
        }.applySchedulers(schedulersProvider)
            .doOnSubscribe { viewState.showEmptyState() }
            .doOnEvent { _, _ -> viewState.clearPositions() }
            .subscribe({ message ->
                viewState.showRouteName(message)
                globalEstimateInteractor.setSyncResult(EstimateAction.Open)
            }, ::processError)
            .addTo(destroyViewDisposables)
    }

    private fun processError(error: Throwable) {
        Timber.e(error)
        viewState.showBanner(defaultErrorMessageFactory.getErrorMessage(error))
    }

    /**
     * newItems starts empty on every load.
     */
    private fun buildHeadersWithItems(table: CreationSupplyRequestList): HeadersWithItems {
        return HeadersWithItems(table.headers, SupplyRequestMapper.mapSteps(table.steps), mutableListOf())
    }

    internal class HeadersWithItems(val headers: TableHeaders, val steps: List<RequestStep>, val newItems: MutableList<CreatingSupplyRequestItem>)

    /**
     * A step header is kept only if at least one item under it matches. Example: a step with an
     * ungrouped "Pipe" and a section holding "Valve", queried "pi", yields [header, Pipe].
     */
    private fun filterStepItems(step: RequestStep, query: String): List<AdapterItem> {
        val filteredItems = step.groups
            .map {
                val section = it.section
                if (section == null) it.positions.filter { positionItem -> matchesQuery(positionItem, query) }
                else filterGroupItems(section, it.positions, query)
            }.flatten()
        if (filteredItems.isNotEmpty()) {
            return listOf(step.header) + filteredItems
        }
        return emptyList()
    }

    /**
     * A case-insensitive substring test on the name; the query arrives already trimmed.
     */
    private fun matchesQuery(positionItem: CreatingSupplyRequestItem, query: String) =
        positionItem.details.name.contains(query, ignoreCase = true)

    private fun filterGroupItems(
        section: SectionItem,
        positions: List<CreatingSupplyRequestItem>,
        query: String
    ): List<AdapterItem> {
        val filteredPositions = positions.filter { matchesQuery(it, query) }
        if (filteredPositions.isNotEmpty()) {
            return listOf(section, *filteredPositions.toTypedArray())
        }
        return emptyList()
    }

    /**
     * The order is each step header, then for each group its optional section followed by its
     * positions, and finally the user-added items.
     */
    private fun buildAdapterItems(headersWithItems: HeadersWithItems): List<AdapterItem> {
        val allItems = headersWithItems.steps.map {
            listOf(it.header) + it.groups.map {
                val sectionItem = it.section
                (if (sectionItem == null) emptyList<SectionItem>() else listOf(sectionItem)) + it.positions
            }.flatten()
        }.flatten() + headersWithItems.newItems
        return allItems.numberItems()
    }

    /**
     * The index is the position in the whole list, headers and sections included. Example:
     * [header, section, A, B] gives A index 2 and B index 3. Items are changed in place.
     */
    private fun List<AdapterItem>.numberItems(): List<AdapterItem> {
        return withIndex().map { (index, adapterItem) ->
            val item = adapterItem
            if (item is CreatingSupplyRequestItem) {
                item.index = index
            }
            item
        }
    }

    private fun buildNewRequests(positions: List<CreatingSupplyRequestItem>, defaultDate: CalendarDate?): List<SupplyPositionBase.ExtraPosition> {
        return positions.filter { rowItem ->
            rowItem.details is SupplyRequestItem.NewItem
        }.map { rowItem ->
            with(rowItem.details as SupplyRequestItem.NewItem) {
                // The date is the item's own date, otherwise defaultDate; when both are null, the
                // !! throws inside fromCallable and the error reaches processError.
                SupplyPositionBase.ExtraPosition(name, unit, rowItem.extraDetails.amount, rowItem.extraDetails.date ?: defaultDate ?: rowItem.extraDetails.date!!, rowItem.extraDetails.comment)
            }
        }
    }

    private fun buildStandardRequests(positions: List<CreatingSupplyRequestItem>, defaultDate: CalendarDate?): List<SupplyPositionBase.OrderedPosition> {
        return positions.filter { rowItem ->
            rowItem.details is SupplyRequestItem.StandardItem
        }.map { rowItem ->
            with(rowItem.details as SupplyRequestItem.StandardItem) {
                // Same date fallback as for new items; the position is identified by guid, not by
                // name.
                SupplyPositionBase.OrderedPosition(guid, rowItem.extraDetails.amount, rowItem.extraDetails.date ?: defaultDate ?: rowItem.extraDetails.date!!, rowItem.extraDetails.comment)
            }
        }
    }

    /**
     * Runs on the main thread after debounce; any earlier search is disposed first, so only the
     * latest query can update the list.
     */
    private fun searchPositions(query: String) {
        val headersWithItems = headersWithItems

        if (headersWithItems != null) {
            Disposables.disposeQuietly(searchDisposable)

            // An empty query, or no steps and no new items, shows the full list again without
            // running a filter.
            if (query.isEmpty() || headersWithItems.steps.isEmpty() && headersWithItems.newItems.isEmpty()) {
                viewState.showPositions(buildAdapterItems(headersWithItems), false)
                return
            }

            Single.fromCallable(Callable {
                headersWithItems.steps.map {
                    filterStepItems(it, query)
                }.flatten() + headersWithItems.newItems.filter { positionItem ->
                    matchesQuery(positionItem, query)
                }
            }).applySchedulers(schedulersProvider)
                .subscribe({ viewState.showPositions(it.numberItems(), true) }, {
                    // On failure, the full unfiltered list is shown instead.
                    Timber.e(it)
                    viewState.showPositions(buildAdapterItems(headersWithItems), true)
                })
                .addTo(destroyViewDisposables)
                .also { searchDisposable = it }
        }
    }

    // True when the selector yields null for at least one element
    private fun <V, T> List<V>.anyNull(selector: V.() -> T?): Boolean {
        return any { it.selector() == null }
    }
}

/**
 * A file-private accessor that exposes dateModel as a nullable date.
 */
private val SupplyRequestExtraDetails.date: CalendarDate?
    get() = dateModel
