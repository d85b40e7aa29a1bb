/*
 * Injects an EquipmentLogPresenter's two fields after construction. create and the constructor
 * keep one provider per field, and injectMembers takes one value from each provider on every call.
 */
package ru.midavel.equipment.move;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.StorageRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class SummaryMembersInjector implements MembersInjector<EquipmentLogPresenter> {

    private final Provider<StorageRepository> dataSource;

    private final Provider<SchedulersProvider> settings;

    public SummaryMembersInjector(Provider<StorageRepository> dataSource, Provider<SchedulersProvider> settings) {
        this.dataSource = dataSource;
        this.settings = settings;
    }

    public static MembersInjector<EquipmentLogPresenter> create(Provider<StorageRepository> dataSource, Provider<SchedulersProvider> settings) {
        return new SummaryMembersInjector(dataSource, settings);
    }

    @Override
    public void injectMembers(EquipmentLogPresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // dataSource fills equipmentInteractor and settings fills schedulersProvider.
        instance.equipmentInteractor = dataSource.get();
        instance.schedulersProvider = settings.get();
    }
}
