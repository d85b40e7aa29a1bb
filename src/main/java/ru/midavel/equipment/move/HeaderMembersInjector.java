/*
 * Injects a WarehousePresenter's five fields after construction. create and the constructor store
 * one provider per field. On each call, injectMembers asks every provider for a value once and
 * assigns it to the matching field of the given instance.
 */
package ru.midavel.equipment.move;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.StorageRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class HeaderMembersInjector implements MembersInjector<WarehousePresenter> {

    private final Provider<ErrorMessageProvider> analytics;

    private final Provider<ZeroDataMapper> tracker;

    private final Provider<StorageRepository> dataSource;

    private final Provider<SchedulersProvider> settings;

    private final Provider<Resources> resources;

    /**
     * The arguments are stored as given, and no provider is called until injectMembers runs.
     */
    public HeaderMembersInjector(Provider<ErrorMessageProvider> analytics, Provider<ZeroDataMapper> tracker, Provider<StorageRepository> dataSource, Provider<SchedulersProvider> settings, Provider<Resources> resources) {
        this.analytics = analytics;
        this.tracker = tracker;
        this.dataSource = dataSource;
        this.settings = settings;
        this.resources = resources;
    }

    public static MembersInjector<WarehousePresenter> create(Provider<ErrorMessageProvider> analytics, Provider<ZeroDataMapper> tracker, Provider<StorageRepository> dataSource, Provider<SchedulersProvider> settings, Provider<Resources> resources) {
        return new HeaderMembersInjector(analytics, tracker, dataSource, settings, resources);
    }

    @Override
    public void injectMembers(WarehousePresenter instance) {
        // This check runs before any provider is queried, so a null target throws and no provider
        // is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields have different names: analytics fills defaultMessageFactory,
        // tracker fills defaultErrorZeroDataFactory, dataSource fills equipmentInteractor, the
        // SchedulersProvider from settings fills itemMapper, and resources fills resources.
        instance.defaultMessageFactory = analytics.get();
        instance.defaultErrorZeroDataFactory = tracker.get();
        instance.equipmentInteractor = dataSource.get();
        instance.itemMapper = settings.get();
        instance.resources = resources.get();
    }
}
