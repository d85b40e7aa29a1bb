package ru.midavel.estimate.table3

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.PublishSubject
import ru.midavel.estimate.EstimateStatus
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.core.repository.sync.table.Mapper
import ru.midavel.repository.sync.table.TableCommands
import ru.midavel.estimate2.ScreenView
import io.reactivex.subjects.Subject
import ru.midavel.estimate.table.TableDialogInfo

/**
 * Subclasses provide rowId. Both stream builders read it with !!, so a row must be selected before
 * the table emits.
 */
abstract class BaseEstimatePresenter(val estimateScreenInteractor: ScreenView) : TableCommands {

    private val refreshSubject = PublishSubject.create<Unit>()

    override fun observeEvents(): PublishSubject<Unit> {
        return refreshSubject
    }

    /** The events subject, signalled when a date is picked in the dialog. */
    protected val dateSelectedSubject: PublishSubject<Unit>
        get() = refreshSubject

    /** The selected row the stream builders look up. */
    private val rowId: Long?
        get() = getSelectedId()

    /** The dialog info stream, under the name some presenters give it; the same as observeItems. */
    open fun observeTableDialogInfo(): Subject<TableDialogInfo> = observeItems()

    /** Releases the presenter, under the name some presenters give it; the same as reset. */
    open fun start() = reset()

    /** The composite for the row selected in a filtered table, such as the over-budget works. */
    fun buildStream(
        estimateId: Observable<Long>,
        table: Observable<EstimateTable>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> = buildBudgetStream(estimateId, table, status)

    /** The composite for the row selected in a filtered table; see buildBudgetStream. */
    fun getCompositeDataForEstimate(
        estimateId: Observable<Long>,
        table: Observable<EstimateTable>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> = buildBudgetStream(estimateId, table, status)

    /** The composite for the row selected in an estimate sheet; see buildEstimateStream. */
    @JvmName("getCompositeDataForSheet")
    fun getCompositeDataForEstimate(
        estimateId: Observable<Long>,
        table: Observable<EstimateSheet>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> = buildEstimateStream(estimateId, table, status)

    fun buildBudgetStream(
        estimateId: Observable<Long>,
        table: Observable<EstimateTable>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> {
        // The row is looked up once per table emission, using rowId at that moment. The result
        // emits only after id, status and roles have each emitted at least once. A new table drops
        // the row of the one before, which would otherwise re-emit last (a saved row's dialog kept
        // its old figures).
        return table
            .switchMap { estimateTable ->
                Observables.combineLatest(estimateId,
                    Observable.just(Mapper.findRow(rowId!!, estimateTable)),
                    status,
                    estimateScreenInteractor.roleSubject()
                ) { id, headersRow, statusValue, roleList -> EstimateCompositeData(id, headersRow, statusValue, roleList) }
            }
    }

    fun buildEstimateStream(
        estimateId: Observable<Long>,
        table: Observable<EstimateSheet>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> {
        // Same as buildBudgetStream, but built from an EstimateSheet; a new table drops the row of
        // the one before, which would otherwise re-emit on each later state.
        return table
            .switchMap { estimateTable ->
                Observables.combineLatest(estimateId,
                    Observable.just(Mapper.findRow(rowId!!, estimateTable)),
                    status,
                    estimateScreenInteractor.roleSubject()
                ) { id, headersRow, statusValue, roleList -> EstimateCompositeData(id, headersRow, statusValue, roleList) }
            }
    }
}
