/*
 * Loads the receipts for the current estimate and publishes them as a table of alternately
 * highlighted rows through a replaying subject. Every settled estimate state starts a new fetch,
 * and each new fetch disposes the previous one. A selected subcontractor decides which receipts
 * are fetched first; otherwise the representation decides. On refresh, a table that is already
 * shown stays visible, marked as cached, while new data loads, and it is kept if the fetch fails.
 */
package ru.midavel.estimate.table2

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.data.Result
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.receipt.Receipt
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.estimate.table.TableReceiptInfoRow
import ru.midavel.estimate.table.newRowId
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate2.WorkEstimatePresenter
import timber.log.Timber
import ru.midavel.core.model.estimate.estimate

class ReceiptListPresenter(
    private val estimateInteractor: WorkEstimatePresenter
) : TableSource {

    /**
     * A BehaviorSubject so that refresh can read the table currently shown through its value.
     */
    private val stateSubject: BehaviorSubject<Result<TableItems>> = BehaviorSubject.create()
    private var receiptsDisposable: Disposable? = null
    private var estimateDisposable: Disposable? = null

    /**
     * A state that is still loading, or has no value, emits only its error and loading flags, so
     * no stale table is kept in that case.
     */
    init {
        estimateDisposable = estimateInteractor
            .observeState()
            .subscribe(
                {
                    val state = it.value
                    if (state != null && !it.loading) {
                        subscribeReceipts(state)
                    } else {
                        observeCells().onNext(
                            Result(error = it.error, loading = it.loading)
                        )
                    }
                },
                Timber::e
            )
    }

    /**
     * The subject completes first, so results that arrive before disposal are ignored.
     */
    override fun clear() {
        observeCells().onComplete()
        estimateDisposable.disposeQuietly()
        receiptsDisposable.disposeQuietly()
    }

    /**
     * Does nothing when no estimate state exists yet. When a table is already shown, it stays
     * visible during the reload.
     */
    override fun refresh() {
        val state = estimateInteractor.observeState().value
        state?.value?.let { data ->
            val value = observeCells().value?.value
            if (value != null) {
                subscribeWithState(data, value)
            } else {
                subscribeReceipts(data)
            }
        }
    }

    override fun observeCells(): BehaviorSubject<Result<TableItems>> = stateSubject

    /**
     * Each call disposes the previous fetch, so only the newest request can publish.
     */
    private fun fetchReceipts(state: EstimateEditState): Single<List<Receipt>> {
        // Отменяем предыдущий запрос чеков, если он ещё не завершён
        receiptsDisposable.disposeQuietly()

        val id = state.estimate.id.toInt()
        val fromSubcontractor = state.selectedSubcontractor?.id
        // A selected subcontractor overrides the representation: with subcontractor 7 selected,
        // the page for subcontractor 7 is fetched even in the unassigned representation.
        val receipts = when {
            fromSubcontractor != null -> loadReceiptsOfType(id, fromSubcontractor.toInt())
            else -> when (val representation = state.representation) {
                is Representation.Unassigned -> loadReceipts(id)
                is Representation.Assigned -> loadReceiptsOfType(id, representation.id.toInt())
            }
        }

        // The fetch runs on io, and results are delivered on the main thread, so the subject emits
        // there.
        return receipts
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadReceipts(estimateId: Int): Single<List<Receipt>> =
        estimateInteractor.fetchReceipts(
            estimateId = estimateId,
        )

    private fun loadReceiptsOfType(estimateId: Int, typeId: Int): Single<List<Receipt>> =
        estimateInteractor.fetchReceiptsPage(
            estimateId = estimateId,
            subcontractor = typeId
        )

    private fun subscribeReceipts(state: EstimateEditState) {
        // The loading result is pushed on subscription, before the request runs; on success or
        // failure it is replaced by a result without the loading flag.
        receiptsDisposable = fetchReceipts(state)
            .doOnSubscribe {
                observeCells().onNext(Result(loading = true))
            }
            .subscribe(
                {
                    observeCells().onNext(Result(value = it.toState()))
                },
                {
                    observeCells().onNext(Result(error = it))
                }
            )
    }

    /**
     * The previous table stays as the value while loading and on error; only a successful fetch
     * replaces it. Every result is marked fromCache.
     */
    private fun subscribeWithState(state: EstimateEditState, data: TableItems) {
        receiptsDisposable = fetchReceipts(state)
            .doOnSubscribe {
                observeCells().onNext(Result(value = data, loading = true, fromCache = true))
            }
            .subscribe(
                {
                    observeCells().onNext(Result(value = it.toState(), fromCache = true))
                },
                {
                    observeCells().onNext(Result(value = data, error = it, fromCache = true))
                }
            )
    }

    private fun List<Receipt>.toState(): TableItems {
        return TableItems(items = toRows())
    }

    /**
     * Even indexes are highlighted: rows 0 and 2 are highlighted and row 1 is not. Every row gets
     * a fresh id on each rebuild.
     */
    private fun List<Receipt>.toRows(): List<TableReceiptInfoRow> {
        return mapIndexed { index, receipt ->
            TableReceiptInfoRow(
                id = newRowId(),
                receipt = receipt,
                highlighted = index % 2 == 0
            )
        }
    }
}
