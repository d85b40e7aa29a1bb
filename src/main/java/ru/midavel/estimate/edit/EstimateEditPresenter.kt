/*
 * Drives a screen for adding, editing and deleting one estimate position, and suggests directory
 * positions while the user types a name. onFirstViewAttach reads rowId once to decide whether to
 * fill the form from a live table row, so setRowId has to come before the view first attaches.
 * Typed queries go from onQueryChanged into searchSubject, are debounced and length-filtered, and
 * reach searchSuggestions, which fetches on the io scheduler and caches the last result. Picking a
 * suggestion stores its code in sectionId, which create and update later send. Each write calls
 * setSubmitEnabled(true) first and setSubmitEnabled(false) once it succeeds or fails.
 */
package ru.midavel.estimate.edit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.util2.AnalyticsLogger.logEvent
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.ResourceKind
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getBigDecimalValue
import ru.midavel.estimate.getValue
import ru.midavel.estimate.table.findIndexedRowInTable
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.presentation.screen.component.BudgetEstimateFacade
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.dto.directory.PositionSection
import ru.midavel.ui.suggestion.SuggestionGroupItem
import ru.midavel.ui.suggestion.DirectorySuggestionPositionItem as SuggestionPositionItem
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.estimate.view.SummaryView
import timber.log.Timber
import ru.midavel.estimate.CostEditorState

class EstimateEditPresenter : DestroyAwareController<SummaryView>() {

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var budgetEstimateInteractor: EstimateRepository

    @Inject
    lateinit var budgetEstimateEditInteractor: BudgetEstimateFacade

    /**
     * Null or -1 means there is no existing row, so no row is observed and the form is not
     * pre-filled.
     */
    private var rowId: Long? = null

    val rowIdOrNull: Long? get() = rowId

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // observeEstimateRow returns null when there is no row, so this chain subscribes to
        // nothing in that case.
        observeEstimateRow()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(::setValues, Timber::e)
            ?.addTo(destroyViewDisposables)

        // Read once from the state's current value; if no value or data exists yet, this is false
        // and the search pipeline below is never started for this view.
        val isEnabled = budgetEstimateInteractor.observeState().value?.data?.isEnabled ?: false
        view.setChecked(isEnabled)

        if (isEnabled) {
            // Only the last query in a 400 ms pause gets through, and shorter ones are dropped:
            // typing "pi", "pip", "pipe" quickly yields only "pipe", while a lone "pi" yields
            // nothing.
            searchSubject
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter { it.length >= 3 }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(::searchSuggestions)
                .subscribe({}, Timber::e)
                .addTo(destroyViewDisposables)
        }
    }


    /**
     * The last query and the items built for it; repeating the same query shows these items
     * without a new request.
     */
    private var lastSuggestions: Pair<String, List<AdapterItem>>? = null

    private var suggestionsDisposable: Disposable? = null

    private fun searchSuggestions(query: String) {
        // Stops delivery from the previous request, so an older, slower response cannot replace
        // the results of a newer query.
        suggestionsDisposable.disposeQuietly()

        val lastSuggestions = lastSuggestions
        if (lastSuggestions != null && lastSuggestions.first == query) {
            showSuggestions(lastSuggestions.second)
            return
        }

        budgetEstimateInteractor.getPositions(globalEstimateInteractor.getLastSyncTime(), query)
            .map { buildSuggestionItems(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Written only on success, so a failed query is requested again next time.
                this.lastSuggestions = query to it
            }
            .subscribe(::showSuggestions, Timber::e)
            .addTo(destroyViewDisposables)
            .also {
                // Kept so the next search can dispose it; it is also held in
                // destroyViewDisposables for view teardown.
                this.suggestionsDisposable = it
            }
    }


    /**
     * Maps every emission of the estimate table to the row whose id is rowId.
     */
    private fun observeEstimateRow(): Observable<EstimateTableRow>? =
        rowId
            ?.takeIf { it != -1L }
            ?.let {
                budgetEstimateEditInteractor.estimateTableObservable
                    .map {
                        // If the row is not in the table, the !! throws inside map, the error
                        // reaches Timber::e and the subscription ends.
                        findIndexedRowInTable(it, rowId!!)!!.row
                    }
            }

    /**
     * Copies a chosen suggestion into the form; its code becomes sectionId for the next create or
     * update.
     */
    fun loadPositionForEdit(positionItem: SuggestionPositionItem) {
        sectionId = positionItem.code
        with(view) {
            setError(positionItem.unit)
            setMinimum(positionItem.price)
            // the query is set programmatically here, so it must not start a search
            suppressSearch = true
            updateSearchQuery(positionItem.positionName)
            suppressSearch = false
            showSummary(positionItem.type)
            positionItem.margin?.let { setTotal(it) }
            // Undoes the setActive(true) that showSuggestions made when results arrived.
            setActive(false)
        }
    }

    /**
     * Null until a suggestion is loaded; then sent with every create and update.
     */
    private var sectionId: String? = null

    /**
     * True only around the updateSearchQuery call in loadPositionForEdit, during which
     * onQueryChanged ignores input.
     */
    private var suppressSearch = false

    /**
     * Each null argument leaves its field unchanged; amount is set only through this method, not
     * by loadPositionForEdit.
     */
    fun fillPositionFields(
        unit: String?,
        price: BigDecimal?,
        amount: BigDecimal?,
        name: String?,
        costType: ResourceKind?,
        extraCharge: BigDecimal?
    ) {
        name?.let { view.updateSearchQuery(it) }
        unit?.let { view.setError(it) }
        price?.let { view.setMinimum(it) }
        amount?.let { view.setMaximum(it) }
        costType?.let { view.showSummary(it) }
        extraCharge?.let { view.setTotal(it) }
    }

    /**
     * An empty list still reaches showChoices2, but setActive(true) is skipped.
     */
    private fun showSuggestions(result: List<AdapterItem>) {
        view.showChoices2(result)
        if (result.isNotEmpty())
            view.setActive(true)
    }

    fun addPosition(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        extraCharge: BigDecimal
    ) {
        // Success logs the event and reloads the estimate; failure goes to handleError without the
        // close flag.
        with(budgetEstimateEditInteractor) {
            view.setSubmitEnabled(true)
            create(name, unit, amount, price, type, extraCharge, sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        logEvent("Estimate Section Table New Position Added")
                        reloadEstimate()
                    },
                    { handleError(it) }
                )
                .addTo(destroyViewDisposables)
        }
    }

    /**
     * The query is trimmed first: "  ab " becomes "ab", which is emitted but then dropped by the
     * length filter.
     */
    fun onQueryChanged(query: String) {
        if (suppressSearch) return

        val queryTerm = query.trim()

        // An empty query still goes on to searchSubject; it only stops at the filter.
        if (queryTerm.isEmpty())
            view.setActive(false)

        searchSubject.onNext(queryTerm)
    }

    /**
     * Starts a synchronization, turns submit off and passes isCloseAllowed to setExpanded; only
     * deletePosition passes true.
     */
    private fun reloadEstimate(isCloseAllowed: Boolean = false) {
        globalEstimateInteractor.performSynchronization()
        view.setSubmitEnabled(false)
        view.setExpanded(isCloseAllowed)
    }

    fun updatePosition(
        rowId: Long,
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        costType: ResourceKind,
        extraCharge: BigDecimal
    ) {
        // Same flow as addPosition, without the analytics event.
        with(budgetEstimateEditInteractor) {
            view.setSubmitEnabled(true)
            update(rowId, name, unit, amount, price, costType, extraCharge, sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reloadEstimate() },
                    { handleError(it) }
                )
                .addTo(destroyViewDisposables)
        }
    }

    /**
     * Both outcomes pass the close flag as true, unlike add and update.
     */
    fun deletePosition(positionId: Long) {
        view.setSubmitEnabled(true)
        budgetEstimateEditInteractor.deleteRow(positionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { reloadEstimate(isCloseAllowed = true) },
                { handleError(it, closeAllowed = true) }
            )
            .addTo(destroyViewDisposables)
    }

    /**
     * Must be called before the first view attach; later changes are not observed by the row
     * subscription.
     */
    fun setRowId(rowId: Long?) {
        this.rowId = rowId
    }

    /**
     * Holds the latest trimmed query; emissions only matter once onFirstViewAttach has subscribed.
     */
    private val searchSubject = BehaviorSubject.create<String>()

    /**
     * Logs the error, turns submit off and shows the message built by defaultErrorMessageFactory
     * together with the close flag.
     */
    private fun handleError(e: Throwable, closeAllowed: Boolean = false) {
        Timber.e(e)
        view.setSubmitEnabled(false)
        val err = e.asDisplayedMessage(defaultErrorMessageFactory)
        view.setTitleVisible(err, closeAllowed)
    }

    /**
     * Field values come from the row's keyed values; the "margin" key fills the extra charge
     * field.
     */
    private fun setValues(h: EstimateTableRow) {
        fillPositionFields(
            unit = h.values.getValue("unit").value,
            price = h.values.getBigDecimalValue("price"),
            amount = h.values.getBigDecimalValue("amount"),
            name = h.values.getValue("name").value,
            costType = ResourceKind.fromString(h.values.getValue("type").value),
            extraCharge = h.values.getBigDecimalValue("margin")
        )
    }

    /**
     * Sections without positions are skipped; each other section adds a group header followed by
     * its positions, so sections holding 2 and 0 positions give 3 items.
     */
    private fun buildSuggestionItems(suggestions: List<PositionSection>): List<AdapterItem> {
        val result = mutableListOf<AdapterItem>()

        suggestions.filter { it.positions.isNotEmpty() }.forEach {
            result += SuggestionGroupItem(it.title)
            result +=
                it.positions.map { suggestion ->
                    SuggestionPositionItem(
                        code = suggestion.guid,
                        positionName = suggestion.name,
                        type = ResourceKind.fromString(suggestion.type),
                        unit = suggestion.unit,
                        price = suggestion.price,
                        margin = suggestion.margin,
                        vendorCode = suggestion.vendorCode,
                        customerPrice = suggestion.customerPrice
                    )
                }
        }

        return result
    }

    /**
     * Passes the flag to setHighlighted; when progress ends it also calls setActive(false).
     */
    fun setProgressVisible(progressVisible: Boolean) {
        view.setHighlighted(progressVisible)
        if (!progressVisible)
            view.setActive(false)
    }

    companion object

}

/**
 * Exposes the state's enabled flag for the check in onFirstViewAttach.
 */
private val CostEditorState.isEnabled: Boolean
    get() = enabled

/** The directory positions matching [query], by section. */
private fun EstimateRepository.getPositions(estimateId: Long, query: String) = searchPositionGroups(estimateId, query)

/** Shows [query] in the name field. */
private fun SummaryView.updateSearchQuery(query: String) = setPlaceholder(query)

/**
 * Delegates to ResourceKind.fromValue, so the string formats accepted are those of fromValue.
 */
private fun ResourceKind.Companion.fromString(value: String) = ResourceKind.fromValue(value)

/** A directory position as a suggestion: [code] is its guid, [vendorCode] the code it is saved with. */
private fun SuggestionPositionItem(
    code: String,
    positionName: String,
    type: ResourceKind,
    unit: String,
    price: BigDecimal,
    margin: BigDecimal?,
    vendorCode: String?,
    customerPrice: BigDecimal?
) = SuggestionPositionItem(
    guid = code,
    positionName = positionName,
    type = type,
    unit = unit,
    price = price,
    margin = margin,
    code = vendorCode,
    priceForCustomer = customerPrice
)
