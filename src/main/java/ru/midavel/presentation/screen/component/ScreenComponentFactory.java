package ru.midavel.presentation.screen.component;

import ru.midavel.presentation.screen.EstimateRepository;

/**
 * Wraps the screen EstimateRepository in a new BudgetEstimateFacade, consulting the provider on
 * every get().
 */
public final class ScreenComponentFactory implements d.c.c_2<BudgetEstimateFacade> {
    private final f.a.a_2<EstimateRepository> screenProvider;

    public ScreenComponentFactory(f.a.a_2<EstimateRepository> screenProvider) {
        this.screenProvider = screenProvider;
    }

    public static d.c.c_2<BudgetEstimateFacade> create(f.a.a_2<EstimateRepository> screenProvider) {
        return new ScreenComponentFactory(screenProvider);
    }

    @Override
    public BudgetEstimateFacade get() {
        return new BudgetEstimateFacade(screenProvider.get());
    }

}
