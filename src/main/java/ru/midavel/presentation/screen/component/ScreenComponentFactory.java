/*
 * Dagger factory that wraps an EstimateRepository from the estimate2 package in a new
 * BudgetEstimateFacade. get asks the provider for the repository on every call and builds a fresh
 * facade. create is a static shortcut to the constructor.
 */
package ru.midavel.presentation.screen.component;

import ru.midavel.estimate2.EstimateRepository;

public final class ScreenComponentFactory implements dagger.internal.Factory<BudgetEstimateFacade> {
    private final javax.inject.Provider<EstimateRepository> screenProvider;

    public ScreenComponentFactory(javax.inject.Provider<EstimateRepository> screenProvider) {
        this.screenProvider = screenProvider;
    }

    public static dagger.internal.Factory<BudgetEstimateFacade> create(javax.inject.Provider<EstimateRepository> screenProvider) {
        return new ScreenComponentFactory(screenProvider);
    }

    @Override
    public BudgetEstimateFacade get() {
        return new BudgetEstimateFacade(screenProvider.get());
    }

}
