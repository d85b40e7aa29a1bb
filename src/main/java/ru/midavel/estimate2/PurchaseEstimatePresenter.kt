/*
 * Keeps one purchase estimate in a BehaviorSubject and republishes it as loading, loaded, error or
 * locally edited states. Loads start from the global interactor's Cancel action, from onRefresh or
 * from reload, and each load calls the API on the io scheduler before emitting the result or the
 * error. The excess and check methods return Completables that call the API, patch the cached
 * estimate in place and, for excesses, start a full reload. observeResults and refreshWith turn
 * each emitted state into user lists. release must come last, because it disposes every
 * subscription and completes the subject.
 */
package ru.midavel.estimate2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import ru.midavel.repository.sync.SyncRepository as GlobalEstimateInteractor
import ru.midavel.repository.sync.RefreshListener
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.data.Check
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.estimate.EstimateAction
import ru.midavel.domain.model.estimate.PurchaseEstimate
import ru.midavel.domain.model.estimate.table.EstimateTableRow
import ru.midavel.core.model.estimate.info
import ru.midavel.core.model.estimate.state
import ru.midavel.core.model.estimate.table.positions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.domain.model.util.deleteRow
import ru.midavel.domain.model.util.updateRow
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.api.EstimateApi
import ru.midavel.network.mapper.toFullEstimate
import ru.midavel.network.mapper.toItemDtoList
import ru.midavel.network.mapper.toPosition
import ru.midavel.usecase.PurchaseEstimateAddReceiptUseCase
import timber.log.Timber

/**
 * Contains the current estimate.
 * */
class PurchaseEstimatePresenter  constructor(
    private val globalEstimateInteractor: GlobalEstimateInteractor,
    private val estimateApi: EstimateApi,
    private val estimateScreenInteractor: ScreenView,
    private val purchaseEstimateAddReceiptUseCase: PurchaseEstimateAddReceiptUseCase

) : RefreshableRepository<Data<PurchaseEstimate>>
    , RefreshListener {

    /**
     * Replays the latest state to new subscribers; its current value is the cache that every local
     * edit reads and re-emits.
     */
    val estimateSubject: BehaviorSubject<Data<PurchaseEstimate>> =
        BehaviorSubject.create<Data<PurchaseEstimate>>()
    /**
     * Holds the action listener and every fetch subscription until release().
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Cancel triggers a full reload, while Delete re-emits the cached estimate with updated set
     * and makes no network call.
     */
    init {
        // Subscribe to the action observer
        val subscription =  globalEstimateInteractor.observeResult()
            .doOnNext { estimateAction ->
                when (estimateAction) {
                    is EstimateAction.Cancel -> fetchEstimate()
                    is EstimateAction.Delete -> estimateSubject.onNext(
                        Data(
                            data = estimateSubject.value?.data,
                            updated = true
                        )
                    )
                    // The other actions concern the other estimates.
                    else -> Unit
                }
            }
            .subscribe({ }, Timber::e)
        // The action listener is held in disposables, so it lives only until release() disposes
        // them.
        subscription.addTo(disposables)
    }

    /**
     * Keeps the cached estimate in the loading state, so screens can still show it while the
     * refresh flag is set.
     */
    private fun emitLoading() {
        estimateSubject.onNext(
            Data(
                data = currentEstimate(),
                refreshing = true
            )
        )
    }

    private fun currentEstimate(): PurchaseEstimate? {
        return estimateSubject.value?.data
    }

    /**
     * Runs one load at a time: emitLoading sets the refresh flag, so another call returns early
     * while that loading value is still the current one.
     */
    private fun fetchEstimate() {
        if (estimateSubject.hasValue()) {
            val data: Data<PurchaseEstimate>? = estimateSubject.value
            if (data != null && data.refresh) {
                // Skip duplicate fetch requests
                return
            }
        }
        // Emitted before the request starts, so the duplicate check above sees the flag at once.
        emitLoading()
        val subscription = estimateApi.getPurchaseView(globalEstimateInteractor.estimateId)
            .map { toFullEstimate(it) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { estimate ->
                    publishEstimate(estimate)
                },
                { error ->
                    emitError(error)
                }
            )
        // Each fetch adds its subscription here, and they are released only by release().
        disposables += subscription
    }

    override fun onRefresh() {
        fetchEstimate()
    }

    fun getEstimateScreenInteractor(): ScreenView {
        return estimateScreenInteractor
    }

    override fun reload() {
        fetchEstimate()
    }

    override fun observeState(): BehaviorSubject<Data<PurchaseEstimate>> = estimateSubject

    /**
     * Emits the project's employees when the estimate has a project; otherwise emits no users,
     * passing on the state's error and refresh flag.
     */
    override fun observeResults(): Observable<Data<List<User>>> {
        return estimateSubject.map { estimate ->
            estimate.data?.project?.run {
                Data(data = employees)
            } ?: Data<List<User>>(error = estimate.error, refreshing = estimate.refresh)
        }
    }

    /**
     * Emits updated only when updateRow reports a change to the cached estimate, so rows that
     * match nothing produce no new emission.
     */
    private fun refreshOnCheckUpdate(row: EstimateTableRow) {
        val estimate = currentEstimate()
        if (estimate == null || !updateRow(estimate.mode, row)) {
            return
        }
        estimateSubject
            .onNext(
                Data(
                    data = estimate,
                    updated =  true
                )
            )
    }

    private fun refreshOnCheckRemoval(row: EstimateTableRow) {
        val estimate = currentEstimate()
        if (estimate == null || !updateRow(estimate.filter.positions, row)) {
            return
        }
        estimateSubject
            .onNext(
                Data(
                    data =  estimate,
                    updated =  true
                )
            )
    }

    /**
     * Replaces the cached estimate with the fetched one, then passes its state to the screen
     * interactor.
     */
    private fun publishEstimate(estimate: PurchaseEstimate) {
        estimateSubject.onNext(
            Data(
                data = estimate
            )
        )
        estimateScreenInteractor.updateState(estimate.info.state)
    }

    /**
     * Drops the row with this position id from the cached positions and emits only if deleteRow
     * removed something.
     */
    private fun refreshOnPositionChange(positionId: Long) {
        val estimate = currentEstimate()
        if (estimate == null || !deleteRow(estimate.filter.positions, positionId)) {
            return
        }
        estimateSubject
            .onNext(
                Data(
                    data = estimate,
                    updated = true
                )
            )
    }

    /**
     * Keeps the last cached estimate alongside the error, so a failed reload does not clear data
     * already on screen.
     */
    private fun emitError(error: Throwable) {
        estimateSubject.onNext(
            Data(
                data = currentEstimate(),
                error = error
            )
        )
    }

    /**
     * Creates an excess position
     * */
    fun addEstimateItem(
        id: Long,
        name: String,
        unit: String,
        quantity: Float,
        price: Float
    ): Completable {

        // The new position is appended locally as soon as the API returns it, and the full reload
        // then replaces the whole estimate.
        return estimateApi.createExcess(id, name, quantity, price, unit)
            .doOnSuccess { result ->
                result.excess?.apply {
                    // Skipped when the response carries no excess; the reload in doOnComplete
                    // still runs.
                    addCheck(toPosition(this))
                }
            }
            .ignoreElement()
            .doOnComplete { fetchEstimate() }
    }

    /**
     * Updates an existing excess position
     * */
    fun addQuickItem(
        id: Long,
        unit: String,
        quantity: Float,
        price: Float
    ): Completable {
        // The returned excess patches its row in place before the full reload that follows.
        return estimateApi.updateExcess(id, price, quantity, unit)
            .doOnSuccess { result ->
                result.excess?.apply {
                    refreshOnCheckRemoval(toPosition(this))
                }
            }
            .ignoreElement()
            .doOnComplete { fetchEstimate() }
    }

    /**
     * Removes an excess position from the estimate
     * */
    fun deleteItem(positionId: Long): Completable {
        // The two doOnComplete steps run in order: first the local removal, then the reload.
        return estimateApi.removeExcess(positionId)
            .doOnComplete {
                refreshOnPositionChange(positionId) }
            .doOnComplete { fetchEstimate() }
    }

    /**
     * Disposing first cancels in-flight fetches before the subject completes; after this, further
     * emissions reach no subscribers.
     */
    override fun release() {
        disposables.disposeQuietly()
        estimateSubject.onComplete()
    }

    fun updateChecks(
        id: Long,
        checks: List<Check>
    ): Completable {

        // Only the changed position is patched from the response, and no full reload follows.
        return estimateApi.saveCheck(id, toItemDtoList(checks))
            .doOnSuccess { result ->
                result.position?.apply {
                    refreshOnCheckUpdate(toPosition(this))
                }
            }
            .ignoreElement()
    }

    fun setItemFlag(
        id: Long,
        isClosed: Boolean
    ): Completable {

        // The API takes the closed flag as an integer, for example true becomes 1.
        val closed: Int = if (isClosed) 1 else 0

        return estimateApi.setPositionClosed(id, closed)
            .doOnSuccess { result ->
                result.position?.apply{
                    refreshOnCheckUpdate(toPosition(this))
                }

            }
            .ignoreElement()

    }

    /**
     * Picks managers for Roles.manager, purchase agents for Roles.purchaseAgent and an empty list
     * for any other role, while passing on the refresh flag and error.
     */
    override fun refreshWith(role: Role): Observable<Data<List<User>>> {
        return estimateSubject.map {
            val info = it.data?.info
            val refresh = it.refresh
            val error = it.error
            // With no estimate loaded, emits only the loading and error state.
            if (info == null) {
                return@map Data<List<User>>(
                    data = null,
                    refreshing = refresh,
                    error = error
                )
            }
            // Copies the role's list and hands out a read-only snapshot, so subscribers don't
            // share the estimate's own list.
            val list: MutableList<User> = ArrayList()
            list.addAll(
                if (role == Roles.manager) {
                    info.managers
                } else if (role == Roles.purchaseAgent) {
                    info.purchaseAgents
                } else {
                    emptyList()
                }
            )
            Data(
                data = list.toList(),
                refreshing = refresh,
                error = error
            )
        }
    }

    /**
     * Does nothing before the first load, because there is no cached estimate to add to.
     */
    private fun addCheck(row: EstimateTableRow) {
        val estimate = currentEstimate() ?: return
        // Changes the cached object's positions list in place, and the same instance is then
        // re-emitted.
        estimate.filter.positions.add(row)
        estimateSubject
            .onNext(Data(data = estimate, updated = true))
    }

    /**
     * Passes the global estimate id to the use case together with the receipt fields, and returns
     * whatever that use case returns.
     */
    fun addReceipt(
        date: Date,
        amount: Float,
        comment: String?
    ) = purchaseEstimateAddReceiptUseCase.execute(
        globalEstimateInteractor.estimateId,
        date,
        amount,
        comment
    )
}
