/*
 * Gives every estimate status the same kind of table settings, a newly built WorkEstimateTable on
 * each call.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.WorkEstimateTable
import ru.midavel.ui.provider.ItemsProvider
import ru.midavel.ui.provider.TableSettings

class EstimateItemsPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): TableSettings =
        WorkEstimateTable()
}
