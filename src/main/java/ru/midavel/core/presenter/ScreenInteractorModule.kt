/*
 * Provides three PendingRepository implementations, all built around the ScreenView. The first two
 * need nothing else and differ only in the class they construct. The work variant additionally
 * receives the WorkEstimatePresenter.
 */
package ru.midavel.core.presenter

import ru.midavel.estimate.actions.PaymentActionsProvider
import ru.midavel.estimate.actions.RolePurchaseActionsProvider
import ru.midavel.estimate.actions.WorkActionsProvider
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.repository.sync.PendingRepository

class ScreenInteractorModule {

    fun provideScreenInteractor(
        estimateScreenInteractor: ScreenView
    ): PendingRepository {
        return RolePurchaseActionsProvider(
            estimateScreenInteractor
        );
    }

    fun provideScreenBaseInteractor(
        estimateScreenInteractor: ScreenView
    ): PendingRepository {
        return PaymentActionsProvider(
            estimateScreenInteractor
        );
    }

    /**
     * Unlike the other two providers, this one also depends on the work estimate presenter, so it
     * can only be created where one is available. The ScreenView is passed first and the presenter
     * second.
     */
    fun provideScreenWorkInteractor(
        estimateScreenInteractor: ScreenView,
        workEstimateInteractor: WorkEstimatePresenter
    ): PendingRepository {
        return WorkActionsProvider(
            estimateScreenInteractor,
            workEstimateInteractor
        );
    }

}
