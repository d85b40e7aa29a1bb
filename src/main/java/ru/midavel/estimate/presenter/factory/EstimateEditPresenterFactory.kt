/*
 * Provides a new BudgetTable regardless of estimate status, with the return type narrowed to
 * BudgetTable.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.BudgetTable
import ru.midavel.ui.provider.ItemsProvider

class EstimateEditPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus): BudgetTable {
        return BudgetTable()
    }
}
