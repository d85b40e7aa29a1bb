package ru.midavel.core.presenter

import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.interactor.estimate.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.interactor.estimate.WorkEstimatePresenter
import ru.midavel.estimate3.CustomerEstimateViewModel
import ru.midavel.estimate3.EstimateInfoPresenter
import ru.midavel.interactor.estimate.budget.PurchaseBudgetPresenter
import ru.midavel.interactor.estimate.budget.WorkBudgetPresenter
import ru.midavel.repository.sync.status.StatusStream

/**
 * All four providers expose their result as StatusStream and create it anew on every call.
 */
class BudgetModule {

    fun provideBudgetScreenInteractor(
        budgetEstimateInteractor: EstimateRepository,
        estimateScreenInteractor: ScreenView
    ): StatusStream {
        // Only the budget-screen variant needs the ScreenView. The other three each wrap a single
        // presenter.
        return EstimateInfoPresenter(
            budgetEstimateInteractor,
            estimateScreenInteractor
        );
    }

    fun providePurchaseBudgetInteractor(
        purchaseEstimateInteractor: PurchaseEstimatePresenter
    ): StatusStream {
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
        // The customer variant wraps EstimatePresenter, not one of the purchase or work
        // presenters.
        return CustomerEstimateViewModel(customerEstimateInteractor);
    }

}
