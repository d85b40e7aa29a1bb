/*
 * Dagger members injector for ImagePickerPresenter, built from three providers through the
 * constructor or create. injectMembers rejects a null presenter, then assigns one value from each
 * provider. AccountLoader goes to mediaStorageInteractor, SchedulersProvider to
 * schedulersProvider, and Resources to resources.
 */
package ru.midavel.inject;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.rx.schedulers.SchedulersProvider;
import ru.midavel.data.repository.AccountLoader;

public final class SettingsMembersInjector implements MembersInjector<ImagePickerPresenter> {


    private final Provider<AccountLoader> preferencesProvider;
    private final Provider<SchedulersProvider> routerProvider;
    private final Provider<Resources> resourcesProvider;

    public SettingsMembersInjector(Provider<AccountLoader> preferencesProvider,
                                   Provider<SchedulersProvider> routerProvider,
                                   Provider<Resources> resourcesProvider) {
        this.preferencesProvider = preferencesProvider;
        this.routerProvider = routerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static MembersInjector<ImagePickerPresenter> create(Provider<AccountLoader> preferencesProvider,
                                             Provider<SchedulersProvider> routerProvider,
                                             Provider<Resources> resourcesProvider) {
        return new SettingsMembersInjector(preferencesProvider, routerProvider, resourcesProvider);
    }

    @Override
    public void injectMembers(ImagePickerPresenter instance) {
        // Fails before any provider is consulted, so no value is fetched for a null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are queried in this order on every call. If one throws, the fields set before
        // it stay set.
        instance.mediaStorageInteractor = preferencesProvider.get();
        instance.schedulersProvider = routerProvider.get();
        instance.resources = resourcesProvider.get();
    }
}
