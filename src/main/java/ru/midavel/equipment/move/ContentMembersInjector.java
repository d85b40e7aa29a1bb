/*
 * Injects an EstimatePresenter's fields after construction. create and the constructor keep two
 * providers, and injectMembers takes one value from each provider and writes it into the given
 * instance.
 */
package ru.midavel.equipment.move;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.StorageRepository;
import ru.midavel.errors.ErrorMessageProvider;

public final class ContentMembersInjector implements MembersInjector<EquipmentPresenter> {

    private final Provider<ErrorMessageProvider> analytics;

    private final Provider<StorageRepository> dataSource;

    public ContentMembersInjector(Provider<ErrorMessageProvider> analytics, Provider<StorageRepository> dataSource) {
        this.analytics = analytics;
        this.dataSource = dataSource;
    }

    public static MembersInjector<EquipmentPresenter> create(Provider<ErrorMessageProvider> analytics, Provider<StorageRepository> dataSource) {
        return new ContentMembersInjector(analytics, dataSource);
    }

    @Override
    public void injectMembers(EquipmentPresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call on either provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The names differ on the two sides: analytics fills errorMessageFactory and dataSource
        // fills equipmentInteractor.
        instance.errorMessageFactory = analytics.get();
        instance.equipmentInteractor = dataSource.get();
    }
}
