/*
 * Injects a MoveEquipmentPresenter's two fields after construction. create and the constructor
 * keep one provider per field, and injectMembers takes one value from each provider on every call.
 */
package ru.midavel.equipment.move;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.StorageRepository;
import ru.midavel.errors.ErrorMessageProvider;

public final class RowMembersInjector implements MembersInjector<MoveEquipmentPresenter> {

    private final Provider<StorageRepository> dataSource;

    private final Provider<ErrorMessageProvider> analytics;

    public RowMembersInjector(Provider<StorageRepository> dataSource, Provider<ErrorMessageProvider> analytics) {
        this.dataSource = dataSource;
        this.analytics = analytics;
    }

    public static MembersInjector<MoveEquipmentPresenter> create(Provider<StorageRepository> dataSource, Provider<ErrorMessageProvider> analytics) {
        return new RowMembersInjector(dataSource, analytics);
    }

    @Override
    public void injectMembers(MoveEquipmentPresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // dataSource fills equipmentInteractor and analytics fills defaultErrorMessageFactory.
        instance.equipmentInteractor = dataSource.get();
        instance.defaultErrorMessageFactory = analytics.get();
    }
}
