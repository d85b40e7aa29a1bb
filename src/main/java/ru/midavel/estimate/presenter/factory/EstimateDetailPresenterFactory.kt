/*
 * Returns a fresh CostTable for any estimate status; the status argument is never read.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.CostTable
import ru.midavel.ui.provider.ItemsProvider

class EstimateDetailPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus) = CostTable()
}
