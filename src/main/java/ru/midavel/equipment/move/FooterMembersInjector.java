/*
 * Injects a ToolPresenter's five fields after construction. create and the constructor store one
 * provider per field. On each call, injectMembers asks every provider for a value once and writes
 * it into the matching field of the given instance.
 */
package ru.midavel.equipment.move;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.StorageRepository;
import ru.midavel.util2.TempImageCache;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class FooterMembersInjector implements MembersInjector<ToolPresenter> {

    private final Provider<StorageRepository> dataSource;

    private final Provider<Resources> resources;

    private final Provider<ErrorMessageProvider> analytics;

    private final Provider<SchedulersProvider> settings;

    private final Provider<TempImageCache> repository;

    /**
     * The arguments are stored as given, and no provider is called until injectMembers runs.
     */
    public FooterMembersInjector(Provider<StorageRepository> dataSource, Provider<Resources> resources, Provider<ErrorMessageProvider> analytics, Provider<SchedulersProvider> settings, Provider<TempImageCache> repository) {
        this.dataSource = dataSource;
        this.resources = resources;
        this.analytics = analytics;
        this.settings = settings;
        this.repository = repository;
    }

    public static MembersInjector<ToolPresenter> create(Provider<StorageRepository> dataSource, Provider<Resources> resources, Provider<ErrorMessageProvider> analytics, Provider<SchedulersProvider> settings, Provider<TempImageCache> repository) {
        return new FooterMembersInjector(dataSource, resources, analytics, settings, repository);
    }

    @Override
    public void injectMembers(ToolPresenter instance) {
        // This check runs before any provider is queried, so a null target throws and no provider
        // is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields have different names: dataSource fills equipmentInteractor,
        // analytics fills defaultErrorMessageFactory, settings fills schedulersProvider and
        // repository fills tmpFilesManager.
        instance.equipmentInteractor = dataSource.get();
        instance.resources = resources.get();
        instance.defaultErrorMessageFactory = analytics.get();
        instance.schedulersProvider = settings.get();
        instance.tmpFilesManager = repository.get();
    }
}
