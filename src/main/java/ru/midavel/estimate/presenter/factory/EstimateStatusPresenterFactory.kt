/*
 * Builds table settings that depend on the estimate status by passing it into a new
 * EstimateStatusTable on each call.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.EstimateStatusTable
import ru.midavel.ui.provider.ItemsProvider
import ru.midavel.ui.provider.TableSettings

class EstimateStatusPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): TableSettings =
        EstimateStatusTable(estimateStatus = estimateStatus)
}
