/*
 * Fills six dependency fields of a ProjectStepsPresenter. The constructor and the static create
 * wrapper only store the six Providers in the same parameter order; injectMembers rejects a null
 * target, then calls get on each provider and writes the value into the matching field. Every
 * injection queries the providers again, so whether instances are shared depends on their
 * bindings.
 */
package ru.midavel.directory.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class ProjectPresenter_MembersInjector implements MembersInjector<ProjectStepsPresenter> {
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
     * Supplies the DataRepository written to projectInteractor.
     */
    private final Provider<DataRepository> sessionProvider;
    /**
     * Supplies the SchedulersProvider written to schedulersProvider.
     */
    private final Provider<SchedulersProvider> userProvider;
    /**
     * Supplies the SyncRepository written to globalEstimateInteractor.
     */
    private final Provider<SyncRepository> projectProvider;

    public ProjectPresenter_MembersInjector(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<ZeroDataMapper> resourcesProvider,
            Provider<TransactionRepository> interactorProvider,
            Provider<DataRepository> sessionProvider,
            Provider<SchedulersProvider> userProvider,
            Provider<SyncRepository> projectProvider) {
        this.routerProvider = routerProvider;
        this.resourcesProvider = resourcesProvider;
        this.interactorProvider = interactorProvider;
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.projectProvider = projectProvider;
    }

    public static MembersInjector<ProjectStepsPresenter> create(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<ZeroDataMapper> resourcesProvider,
            Provider<TransactionRepository> interactorProvider,
            Provider<DataRepository> sessionProvider,
            Provider<SchedulersProvider> userProvider,
            Provider<SyncRepository> projectProvider) {
        return new ProjectPresenter_MembersInjector(
                routerProvider,
                resourcesProvider,
                interactorProvider,
                sessionProvider,
                userProvider,
                projectProvider);
    }

    @Override
    public void injectMembers(ProjectStepsPresenter instance) {
        // The null check runs before any get, so a bad call creates no dependencies.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.defaultErrorMessageFactory = routerProvider.get();
        instance.resourceProvider = resourcesProvider.get();
        instance.directoryInteractor = interactorProvider.get();
        instance.projectInteractor = sessionProvider.get();
        instance.schedulersProvider = userProvider.get();
        instance.globalEstimateInteractor = projectProvider.get();
    }
}
