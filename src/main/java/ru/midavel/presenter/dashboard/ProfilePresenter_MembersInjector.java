/*
 * Fills four dependency fields of a DashboardPresenter. The constructor and the static create
 * wrapper only store the Providers; injectMembers rejects a null target, then calls get on each
 * provider and assigns the value to the matching field. Because get is called per injection,
 * repeated injections may receive new instances, depending on the provider bindings.
 */
package ru.midavel.presenter.dashboard;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<DashboardPresenter> {
    /**
     * Supplies the SchedulersProvider written to schedulersProvider.
     */
    private final Provider<SchedulersProvider> profileProvider;
    /**
     * Supplies the DashboardRepository written to companyInteractor.
     */
    private final Provider<DashboardRepository> accountProvider;
    /**
     * Supplies the ProfileRepository written to userInteractor.
     */
    private final Provider<ProfileRepository> roleProvider;
    /**
     * Supplies the ErrorMessageProvider written to defaultErrorMessageFactory.
     */
    private final Provider<ErrorMessageProvider> routerProvider;

    public ProfilePresenter_MembersInjector(
            Provider<SchedulersProvider> profileProvider,
            Provider<DashboardRepository> accountProvider,
            Provider<ProfileRepository> roleProvider,
            Provider<ErrorMessageProvider> routerProvider) {
        this.profileProvider = profileProvider;
        this.accountProvider = accountProvider;
        this.roleProvider = roleProvider;
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<DashboardPresenter> create(
            Provider<SchedulersProvider> profileProvider,
            Provider<DashboardRepository> accountProvider,
            Provider<ProfileRepository> roleProvider,
            Provider<ErrorMessageProvider> routerProvider) {
        return new ProfilePresenter_MembersInjector(
                profileProvider,
                accountProvider,
                roleProvider,
                routerProvider);
    }

    @Override
    public void injectMembers(DashboardPresenter instance) {
        // Null targets are rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.schedulersProvider = profileProvider.get();
        instance.companyInteractor = accountProvider.get();
        instance.userInteractor = roleProvider.get();
        instance.defaultErrorMessageFactory = routerProvider.get();
    }
}
