/*
 * Serves the over-budget rows of the purchase estimate to a table through RowSource.
 * observeHeaders keeps only estimate states, records the estimate id and emits the rows of the
 * state's filter table. insertRow sends a new row to the presenter's addEstimateItem under the
 * given parent.
 */
package ru.midavel.presentation.screen.component

import io.reactivex.Completable
import io.reactivex.Observable
import ru.midavel.data.CalendarDate
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.repository.sync.table.RowSource
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.core.model.estimate.estimate
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.d.e.p.estimate.EstimateTable

class PurchaseOverBudgetSource(
    private val purchaseEstimateInteractor: PurchaseEstimatePresenter
) : RowSource {

    /**
     * Stays -1 until observeHeaders has emitted once, and changes only while that stream has a
     * subscriber.
     */
    private var estimateId: Long = -1L

    fun setEstimateId(id: Long) {
        estimateId = id
    }

    /**
     * Reports the last recorded estimate id, so it reads -1 before the first state arrives.
     */
    override val count: Long get() = estimateId

    override fun observeHeaders(): Observable<List<EstimateTableRow>> {
        return purchaseEstimateInteractor.observeState()
            .filterEstimates()
            .doOnNext {
                setEstimateId(it.estimate.id)
            }
            .map { it.overBudget.rows }
    }

    /**
     * Passes parentId, name, unit, count and price to addEstimateItem in that order.
     */
    override fun insertRow(
        name: String,
        unit: String,
        count: Float,
        price: Float,
        parentId: Long,
        date: CalendarDate?
    ): Completable {
        return purchaseEstimateInteractor.addEstimateItem(
            parentId,
            name,
            unit,
            count,
            price
        )
    }
}

/** The purchases made beyond the budget (the excess positions). */
private val EstimateStateHolder.overBudget: EstimateTable
    get() = filter
