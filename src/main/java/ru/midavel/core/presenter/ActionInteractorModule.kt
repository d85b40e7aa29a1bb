/*
 * Chooses which TableCommands implementation backs each kind of estimate table, wiring budget,
 * purchase, work and customer presenters to the shared ScreenView. Every provider returns a newly
 * built object typed only as TableCommands, so the class a caller gets is decided solely by which
 * method it calls. The two customer providers build the same class and differ only in the
 * ItemCategory they pass.
 */
package ru.midavel.core.presenter

import ru.midavel.estimate.table.ItemCategory
import ru.midavel.estimate.table3.BudgetEstimatePresenter
import ru.midavel.estimate.table3.BudgetEstimateTablePresenter
import ru.midavel.estimate.table3.CustomerContentPresenter
import ru.midavel.estimate.table3.EstimateTablePresenter
import ru.midavel.estimate.table3.EstimateTablePresenter2 as WorkScreenTablePresenter
import ru.midavel.estimate.table3.PurchaseTablePresenter
import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.repository.sync.table.TableCommands

class ActionInteractorModule {

    /**
     * This is the only provider here that takes no ScreenView: the budget table commands come from
     * the EstimateRepository alone, whereas the budget screen variant below takes both.
     */
    fun provideBudgetActionInteractor(
        budgetEstimateInteractor: EstimateRepository
    ): TableCommands {
        return BudgetEstimateTablePresenter(
            budgetEstimateInteractor
        );
    }

    fun provideBudgetScreenActionInteractor(
        budgetEstimateInteractor: EstimateRepository,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return BudgetEstimatePresenter(
            budgetEstimateInteractor,
            estimateScreenInteractor
        );
    }

    /**
     * It takes the same two arguments as the purchase-screen provider below, and only the
     * constructed class differs between them.
     */
    fun providePurchaseActionInteractor(
        purchaseInteractor: PurchaseEstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return PurchaseTablePresenter(
            purchaseInteractor,
            estimateScreenInteractor
        );
    }

    fun providePurchaseScreenActionInteractor(
        purchaseInteractor: PurchaseEstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return EstimateTablePresenter(
            purchaseInteractor,
            estimateScreenInteractor
        );
    }

    fun provideWorkActionInteractor(
        workEstimateInteractor: WorkEstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return WorkEstimateSubcontractorsPresenter(
            workEstimateInteractor,
            estimateScreenInteractor
        );
    }

    fun provideWorkScreenActionInteractor(
        workEstimateInteractor: WorkEstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        // WorkScreenTablePresenter is the import alias for EstimateTablePresenter2 from the table3
        // package, not a separate class.
        return WorkScreenTablePresenter(
            workEstimateInteractor,
            estimateScreenInteractor
        );
    }

    /**
     * Passes ItemCategory.CUSTOMER. The in-work variant below passes
     * CUSTOMER_IN_WORK_OR_COMPLETED_STATUS to the same constructor, and that third argument is the
     * only difference between the two.
     */
    fun provideCustomerScreenActionInteractor(
        customerEstimateInteractor: EstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return CustomerContentPresenter(
            customerEstimateInteractor,
            estimateScreenInteractor,
            ItemCategory.CUSTOMER
        );
    }

    fun provideCustomerInWorkScreenActionInteractor(
        customerEstimateInteractor: EstimatePresenter,
        estimateScreenInteractor: ScreenView
    ): TableCommands {
        return CustomerContentPresenter(
            customerEstimateInteractor,
            estimateScreenInteractor,
            ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS
        );
    }

}
