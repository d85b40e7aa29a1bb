/*
 * Falls into two groups of providers. The first nine return ItemsProvider factories: eight are
 * built with no arguments, and one is given a fixed EstimateTableType. The remaining nine return
 * TableSource implementations that wrap a purchase, work or customer estimate presenter, some
 * together with the ScreenView, and the supply one with two repositories and a scheduler provider.
 * Every method except the last constructs a new object per call.
 */
package ru.midavel.core.presenter

import ru.midavel.estimate.presenter.factory.DefaultEstimatePresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateDetailPresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateEditPresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateHistoryPresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateItemsPresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateNotesPresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateSharePresenterFactory
import ru.midavel.estimate.presenter.factory.EstimateStatusPresenterFactory
import ru.midavel.estimate.presenter.factory.TableEstimatePresenterFactory
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.estimate.table2.CustomerEstimatePresenter
import ru.midavel.estimate.table2.EstimateTablePresenter
import ru.midavel.estimate.table2.EstimateTablePresenter2 as PurchaseTableContentPresenter
import ru.midavel.estimate.table2.EstimateTablePresenter3 as WorkTableContentPresenter
import ru.midavel.estimate.table2.EstimateTablePresenter4 as WorkScreenTableContentPresenter
import ru.midavel.estimate.table2.ReceiptListPresenter
import ru.midavel.estimate.table2.ScreenTablePresenter
import ru.midavel.estimate.table2.SupplyTablePresenter
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.table.TableSource
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.ui.provider.ItemsProvider

class EstimateActionsModule {

    fun provideNoneAction(): ItemsProvider {
        return DefaultEstimatePresenterFactory();
    }

    fun provideStatusAction(): ItemsProvider {
        // This is the only parameterised ItemsProvider factory. It is fixed to
        // CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, the same EstimateTableType that the in-work
        // customer TableSource below uses.
        return TableEstimatePresenterFactory(EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS);
    }

    fun provideCancelAction(): ItemsProvider {
        return EstimateDetailPresenterFactory();
    }

    fun provideArchiveAction(): ItemsProvider {
        return EstimateSharePresenterFactory();
    }

    fun provideDeleteAction(): ItemsProvider {
        return EstimateEditPresenterFactory();
    }

    fun provideShareAction(): ItemsProvider {
        return EstimateItemsPresenterFactory();
    }

    fun provideEditAction(): ItemsProvider {
        return EstimateNotesPresenterFactory();
    }

    fun provideRepeatAction(): ItemsProvider {
        return EstimateHistoryPresenterFactory();
    }

    fun provideCopyAction(): ItemsProvider {
        return EstimateStatusPresenterFactory();
    }

    fun providePurchaseEstimateInteractor(
        purchaseEstimateInteractor: PurchaseEstimatePresenter
    ): TableSource {
        // PurchaseTableContentPresenter, WorkTableContentPresenter and
        // WorkScreenTableContentPresenter are import aliases for EstimateTablePresenter2, 3 and 4
        // in the table2 package.
        return PurchaseTableContentPresenter(purchaseEstimateInteractor);
    }

    fun provideWorkEstimateInteractor(
        workEstimateInteractor: WorkEstimatePresenter
    ): TableSource {
        return ReceiptListPresenter(workEstimateInteractor);
    }

    fun providePurchaseScreenEstimateInteractor(
        purchaseEstimateInteractor: PurchaseEstimatePresenter,
        screenInteractor: ScreenView
    ): TableSource {
        return ScreenTablePresenter(purchaseEstimateInteractor, screenInteractor);
    }

    fun provideCustomerInWorkEstimateInteractor(
        customerEstimateInteractor: EstimatePresenter
    ): TableSource {
        // Builds the same class as provideCustomerEstimateInteractor. The EstimateTableType
        // argument is the only difference: CUSTOMER_IN_WORK_OR_COMPLETED_STATUS here versus
        // CUSTOMER there.
        return CustomerEstimatePresenter(customerEstimateInteractor, EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS);
    }

    fun provideWorkOnlyEstimateInteractor(
        workEstimateInteractor: WorkEstimatePresenter
    ): TableSource {
        return WorkTableContentPresenter(workEstimateInteractor);
    }

    fun provideWorkScreenEstimateInteractor(
        workEstimateInteractor: WorkEstimatePresenter,
        screenInteractor: ScreenView
    ): TableSource {
        return WorkScreenTableContentPresenter(workEstimateInteractor, screenInteractor);
    }

    /**
     * This is the only TableSource needing more than an estimate presenter and ScreenView. It also
     * takes the SyncRepository, a StatisticsRepository and the SchedulersProvider, passed to the
     * constructor in that order, so its caller must supply all four.
     */
    fun provideEstimateSupplyInteractor(
        globalEstimateInteractor: SyncRepository,
        estimateInteractor: WorkEstimatePresenter,
        supplyRequestInteractor: StatisticsRepository,
        schedulersProvider: SchedulersProvider
    ): TableSource {
        return SupplyTablePresenter(
            globalEstimateInteractor,
            estimateInteractor,
            supplyRequestInteractor,
            schedulersProvider
        );
    }

    fun provideCustomerEstimateInteractor(
        customerEstimateInteractor: EstimatePresenter
    ): TableSource {
        return CustomerEstimatePresenter(customerEstimateInteractor, EstimateTableType.CUSTOMER);
    }

    fun provideBudgetEstimateContentInteractor(
        budgetEstimateContentInteractor: EstimateTablePresenter
    ): TableSource {
        // Returns the injected table2 EstimateTablePresenter itself rather than a new wrapper, so
        // this TableSource and every other holder of that argument share one instance.
        return budgetEstimateContentInteractor;
    }
}
