/*
 * Loads the supply requests of the current work estimate and publishes them as table rows through
 * one BehaviorSubject, with loading, refreshing and error flags. On construction it subscribes to
 * the estimate state. A loaded estimate starts a fetch, and any other state forwards its loading
 * and error flags with no table. Open actions from the sync repository call refresh, which keeps
 * the visible table while it reloads. Each fetch replaces fetchDisposable, and clear completes the
 * subject and disposes all three subscriptions.
 */
package ru.midavel.estimate.table2

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.model.supply.SupplyRequestList
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.TableSupplyRequestDetailsRow as SupplyRequestDetailsRow
import ru.midavel.estimate.table.TableSupplyRequestHeaderRow as SupplyRequestHeaderRow
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.newRowId
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.WorkEstimatePresenter
import timber.log.Timber
import ru.midavel.core.model.estimate.estimate

/**
 * TableSource backed by a BehaviorSubject; globalEstimateInteractor is used only in init, for Open
 * actions, and is not kept as a field.
 */
class SupplyTablePresenter(
    globalEstimateInteractor: SyncRepository,
    private val estimateInteractor: WorkEstimatePresenter,
    private val supplyRequestInteractor: StatisticsRepository,
    private val schedulersProvider: SchedulersProvider
) : TableSource {

    /**
     * Holds only the latest fetch, since loadTable and reloadTable overwrite it and
     * loadSupplyRequests disposes the previous one first.
     */
    private var fetchDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    private var resultDisposable: Disposable? = null

    /**
     * Replays the last Result to new subscribers, and refresh reads its value to choose between
     * reloading and a first load.
     */
    private val resultSubject = BehaviorSubject.create<Result<TableItems>>()

    init {
        // Subscribes without a scheduler, so loadTable runs on whatever thread the estimate state
        // emits on.
        stateDisposable = estimateInteractor.observeState()
            .subscribe(
                { result ->
                    val estimate = result.value
                    // A loaded estimate that is not still loading replaces any shown table with a
                    // fresh load; the old rows are not kept here, unlike in refresh.
                    if (estimate != null && !result.loading) {
                        loadTable(estimate)
                    } else {
                        val loading = result.loading
                        val error = result.error
                        // The table value is dropped. A null estimate with no loading flag and no
                        // error therefore publishes a Result with no value and neither flag set.
                        resultSubject.onNext(Result(loading = loading, error = error))
                    }
                },
                Timber::e
            )
        // The work happens in doOnNext, and the subscriber only logs errors, after which this
        // stream stops reacting to Open actions.
        resultDisposable = globalEstimateInteractor.observeResult()
            .filter { it is EstimateAction.Open }
            .doOnNext {
                refresh()
            }
            .subscribe(
                {},
                Timber::e
            )
    }

    override fun clear() {
        resultSubject.onComplete()
        fetchDisposable.disposeQuietly()
        stateDisposable.disposeQuietly()
        resultDisposable.disposeQuietly()
    }

    /**
     * Reads the current state synchronously and does nothing while no estimate is loaded. Example:
     * with an estimate present and a table already shown, reloadTable keeps those rows while
     * fetching; with no table yet, loadTable starts from an empty loading Result.
     */
    override fun refresh() {
        val estimateResult = estimateInteractor.observeState().value
        val state = estimateResult?.value
        if (state != null) {
            val tableItemsResult = resultSubject.value
            val old = tableItemsResult?.value
            if (old != null) {
                reloadTable(state, old)
            } else {
                loadTable(state)
            }
        }
    }

    override fun observeCells(): BehaviorSubject<Result<TableItems>> {
        return resultSubject
    }

    /**
     * A selected subcontractor takes priority over the representation. Example: subcontractor 7
     * selected gives getStatsForRange(estimate id, 7) even when the representation is Unassigned.
     * With no selection, Unassigned asks for the month and Assigned uses the representation id.
     */
    private fun loadSupplyRequests(estimate: EstimateEditState): Single<SupplyRequestList> {
        // Drops the previous request so an older response cannot overwrite the Result of a newer
        // one.
        fetchDisposable.disposeQuietly()

        val subcontractorId = estimate.selectedSubcontractor?.id?.toInt()

        val response = when {
            subcontractorId != null -> {
                supplyRequestInteractor.getStatsForRange(
                    estimateId = estimate.estimate.id.toInt(),
                    subcontractorId = subcontractorId
                )
            }
            estimate.representation is Representation.Unassigned -> {
                supplyRequestInteractor.getStatsForMonth(estimate.estimate.id.toInt())
            }
            estimate.representation is Representation.Assigned -> {
                supplyRequestInteractor.getStatsForRange(
                    estimateId = estimate.estimate.id.toInt(),
                    subcontractorId = estimate.representation.id.toInt()
                )
            }
            else -> {
                // Thrown directly rather than returned as an error Single, so it escapes from
                // loadTable or reloadTable to their caller.
                throw NoWhenBranchMatchedException()
            }
        }
        return response.applySchedulers(schedulersProvider)
    }

    /**
     * Every emission carries refreshing = true and keeps the current rows, so on failure the old
     * table stays visible together with the error.
     */
    private fun reloadTable(estimate: EstimateEditState, current: TableItems) {
        fetchDisposable = loadSupplyRequests(estimate)
            .doOnSubscribe {
                resultSubject.onNext(
                    Result(value = current, loading = true, refreshing = true)
                )
            }
            .subscribe({
                resultSubject.onNext(
                    Result(value = it.toTableItems(), loading = false, refreshing = true)
                )
            }) {
                resultSubject.onNext(
                    Result(value = current, loading = false, refreshing = true, error = it)
                )
            }
    }

    /**
     * Emits a bare loading Result on subscribe, then either the new table or the error alone, with
     * no old rows carried over.
     */
    private fun loadTable(state: EstimateEditState) {
        fetchDisposable = loadSupplyRequests(state)
            .doOnSubscribe {
                resultSubject.onNext(
                    Result(loading = true)
                )
            }
            .subscribe({
                resultSubject.onNext(
                    Result(value = it.toTableItems())
                )
            }) {
                resultSubject.onNext(
                    Result(error = it)
                )
            }
    }

    private fun SupplyRequestList.toTableItems(): TableItems {
        return TableItems(items = toRows())
    }

    /**
     * Each request becomes one header row that wraps its own details row, and each row gets a
     * separate newRowId. Example: three requests give three header rows holding three details
     * rows.
     */
    private fun SupplyRequestList.toRows(): List<Identifiable> {
        return requests.map {
            SupplyRequestHeaderRow(
                newRowId(),
                it,
                SupplyRequestDetailsRow(newRowId(), it)
            )
        }
    }
}
