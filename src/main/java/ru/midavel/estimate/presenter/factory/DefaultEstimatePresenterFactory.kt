/*
 * Supplies a new PositionCostTable as table settings for every estimate status; the status
 * argument is never read.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.PositionCostTable
import ru.midavel.ui.provider.ItemsProvider
import ru.midavel.ui.provider.TableSettings

class DefaultEstimatePresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): TableSettings = PositionCostTable()
}
