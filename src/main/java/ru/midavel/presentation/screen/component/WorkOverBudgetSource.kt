/*
 * Serves the over-budget rows of the work estimate to a table through RowSource. observeHeaders
 * keeps only estimate states, records the estimate id and emits the overBudget rows. insertRow
 * refuses a row without a date and otherwise hands the values to addWorkItem, which calls
 * addExtraWork.
 */
package ru.midavel.presentation.screen.component

import io.reactivex.Completable
import io.reactivex.Observable
import ru.midavel.data.CalendarDate
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.repository.sync.table.RowSource
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.estimate.overBudget

class WorkOverBudgetSource(
    private val workEstimateInteractor: WorkEstimatePresenter
) : RowSource {

    /**
     * Remains -1 until observeHeaders has emitted an estimate, and is updated on each later
     * emission.
     */
    private var estimateId: Long = -1L

    fun setEstimateId(id: Long) {
        estimateId = id
    }

    /**
     * Returns the recorded estimate id, -1 before any state has arrived.
     */
    override val count: Long get() = estimateId

    override fun observeHeaders(): Observable<List<EstimateTableRow>> {
        return workEstimateInteractor.observeState()
            .filterEstimates()
            .doOnNext {
                setEstimateId(it.estimate.id)
            }
            .map { it.overBudget.rows }
    }

    override fun insertRow(
        name: String,
        unit: String,
        count: Float,
        price: Float,
        parentId: Long,
        date: CalendarDate?
    ): Completable {
        // A missing date reaches the subscriber as an error Completable, and the presenter is
        // never called.
        return when (date) {
            null -> {
                Completable.error(IllegalStateException("Impossible to create the over-budget position without Date"))
            }
            else -> {
                // With a date present, the values go to addWorkItem in the order parentId, name,
                // price, count, unit, date.
                workEstimateInteractor.addWorkItem(
                    parentId,
                    name,
                    price,
                    count,
                    unit,
                    date
                )
            }
        }
    }
}

/** Adds a work done beyond the budget to the estimate [estimateId]. */
private fun WorkEstimatePresenter.addWorkItem(
    estimateId: Long,
    name: String,
    amount: Float,
    price: Float,
    unit: String,
    date: CalendarDate
) = addExtraWork(estimateId, name, amount, price, unit, date)
