/*
 * Returns a newly created PurchaseEstimateTable as table settings for any estimate status, without
 * reading the status.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.PurchaseEstimateTable
import ru.midavel.ui.provider.ItemsProvider
import ru.midavel.ui.provider.TableSettings

class EstimateSharePresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): TableSettings = PurchaseEstimateTable()
}
