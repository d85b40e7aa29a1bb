/*
 * Fills four dependency fields of a BudgetEstimatePresenter. The constructor and the static create
 * wrapper only keep the four Providers; injectMembers checks the target for null, then calls get
 * on each provider in declaration order and assigns the value. Because get runs on every
 * injection, which instances arrive depends on the provider bindings, not on this class.
 */
package ru.midavel.directory.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.estimate2.EstimateRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;

public final class ProjectListPresenter_MembersInjector implements MembersInjector<BudgetEstimatePresenter> {
    private final Provider<ErrorMessageProvider> routerProvider;
    /**
     * Supplies the ZeroDataMapper written to resourceProvider.
     */
    private final Provider<ZeroDataMapper> resourcesProvider;
    /**
     * Supplies the TransactionRepository written to directoryInteractor.
     */
    private final Provider<TransactionRepository> interactorProvider;
    /**
     * Supplies the EstimateRepository written to budgetEstimateInteractor.
     */
    private final Provider<EstimateRepository> settingsProvider;

    public ProjectListPresenter_MembersInjector(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<ZeroDataMapper> resourcesProvider,
            Provider<TransactionRepository> interactorProvider,
            Provider<EstimateRepository> settingsProvider) {
        this.routerProvider = routerProvider;
        this.resourcesProvider = resourcesProvider;
        this.interactorProvider = interactorProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<BudgetEstimatePresenter> create(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<ZeroDataMapper> resourcesProvider,
            Provider<TransactionRepository> interactorProvider,
            Provider<EstimateRepository> settingsProvider) {
        return new ProjectListPresenter_MembersInjector(
                routerProvider,
                resourcesProvider,
                interactorProvider,
                settingsProvider);
    }

    @Override
    public void injectMembers(BudgetEstimatePresenter instance) {
        // A null target throws before any provider is queried, so nothing is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.defaultErrorMessageFactory = routerProvider.get();
        instance.resourceProvider = resourcesProvider.get();
        instance.directoryInteractor = interactorProvider.get();
        instance.budgetEstimateInteractor = settingsProvider.get();
    }
}
