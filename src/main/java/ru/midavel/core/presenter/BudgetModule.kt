/*
 * Provides four StatusStream implementations, one each for budget, purchase, work and customer
 * estimates. Only the budget one also receives the ScreenView; the others are built from a single
 * estimate presenter. Each call constructs a new object.
 */
package ru.midavel.core.presenter

import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.estimate3.CustomerEstimateViewModel
import ru.midavel.estimate3.EstimateInfoPresenter
import ru.midavel.data2.estimate.info.PurchaseEstimatePresenter as PurchaseBudgetPresenter
import ru.midavel.data2.estimate.info.WorkEstimatePresenter as WorkBudgetPresenter
import ru.midavel.repository.sync.status.StatusStream

class BudgetModule {

    fun provideBudgetScreenInteractor(
        budgetEstimateInteractor: EstimateRepository,
        estimateScreenInteractor: ScreenView
    ): StatusStream {
        return EstimateInfoPresenter(
            budgetEstimateInteractor,
            estimateScreenInteractor
        );
    }

    fun providePurchaseBudgetInteractor(
        purchaseEstimateInteractor: PurchaseEstimatePresenter
    ): StatusStream {
        // PurchaseBudgetPresenter and WorkBudgetPresenter are import aliases for classes in
        // data2.estimate.info. They are distinct from the estimate2 presenters with the same
        // simple names, which they receive as arguments.
        return PurchaseBudgetPresenter(purchaseEstimateInteractor);
    }

    fun provideWorkBudgetInteractor(
        workEstimateInteractor: WorkEstimatePresenter
    ): StatusStream {
        return WorkBudgetPresenter(workEstimateInteractor);
    }

    fun provideCustomerBudgetInteractor(
        customerEstimateInteractor: EstimatePresenter
    ): StatusStream {
        return CustomerEstimateViewModel(customerEstimateInteractor);
    }

}
