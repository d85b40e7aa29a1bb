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

/**
 * Subclasses provide rowId. Both stream builders read it with !!, so a row must be selected before
 * the table emits.
 */
abstract class BaseEstimatePresenter(val estimateScreenInteractor: ScreenView) : TableCommands {

    private val refreshSubject = PublishSubject.create<Unit>()

    override fun observeEvents(): PublishSubject<Unit> {
        return refreshSubject
    }

    fun buildBudgetStream(
        estimateId: Observable<Long>,
        table: Observable<EstimateTable>,
        status: Observable<EstimateStatus>
    ): Observable<EstimateCompositeData> {
        // The row is looked up once per table emission, using rowId at that moment. The result
        // emits only after id, status and roles have each emitted at least once.
        return table
            .flatMap { estimateTable ->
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
        // Same as buildBudgetStream, but built from an EstimateSheet.
        return table
            .flatMap { estimateTable ->
                Observables.combineLatest(estimateId,
                    Observable.just(Mapper.findRow(rowId!!, estimateTable)),
                    status,
                    estimateScreenInteractor.roleSubject()
                ) { id, headersRow, statusValue, roleList -> EstimateCompositeData(id, headersRow, statusValue, roleList) }
            }
    }
}
