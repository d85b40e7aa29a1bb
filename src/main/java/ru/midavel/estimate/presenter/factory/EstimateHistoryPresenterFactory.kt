/*
 * Always returns a new ExpectedDeliveryTable as table settings; the estimate status passed in is
 * not read.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.ExpectedDeliveryTable
import ru.midavel.ui.provider.ItemsProvider
import ru.midavel.ui.provider.TableSettings

class EstimateHistoryPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): TableSettings = ExpectedDeliveryTable()
}
