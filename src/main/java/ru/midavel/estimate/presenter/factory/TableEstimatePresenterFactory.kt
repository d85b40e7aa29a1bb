/*
 * Takes a table type at construction; each call builds a CustomerFactPlanTable from that type and
 * does not read the estimate status.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.h.table.CustomerFactPlanTable
import ru.midavel.ui.provider.ItemsProvider

class TableEstimatePresenterFactory(private val tableType: EstimateTableType) : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus) = CustomerFactPlanTable(tableType)
}
