/*
 * Provides two RowSource implementations, one wrapping the purchase estimate presenter and one
 * wrapping the work estimate presenter. The two methods mirror each other, differing only in input
 * type and constructed class, and each call builds a new source.
 */
package ru.midavel.core.presenter

import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.presentation.screen.component.PurchaseOverBudgetSource
import ru.midavel.presentation.screen.component.WorkOverBudgetSource
import ru.midavel.repository.sync.table.RowSource

class ReportModule {

    fun providePurchaseReportInteractor(
        purchaseEstimateInteractor: PurchaseEstimatePresenter
    ): RowSource {
        return PurchaseOverBudgetSource(purchaseEstimateInteractor);
    }

    fun provideWorkReportInteractor(
        workEstimateInteractor: WorkEstimatePresenter
    ): RowSource {
        return WorkOverBudgetSource(workEstimateInteractor);
    }

}
