/*
 * Injects an EstimateReceiptsPresenter's two fields after construction. create and the constructor
 * keep one provider per field, and injectMembers takes one value from each provider on every call.
 */
package ru.midavel.presenter.estimate3;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.estimate2.WorkEstimatePresenter;
import ru.midavel.errors.ErrorMessageProvider;

public final class ItemMembersInjector implements MembersInjector<EstimateReceiptsPresenter> {

    private final Provider<WorkEstimatePresenter> locationSource;

    private final Provider<ErrorMessageProvider> tracker;

    public ItemMembersInjector(Provider<WorkEstimatePresenter> locationSource, Provider<ErrorMessageProvider> tracker) {
        this.locationSource = locationSource;
        this.tracker = tracker;
    }

    public static MembersInjector<EstimateReceiptsPresenter> create(Provider<WorkEstimatePresenter> locationSource, Provider<ErrorMessageProvider> tracker) {
        return new ItemMembersInjector(locationSource, tracker);
    }

    @Override
    public void injectMembers(EstimateReceiptsPresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields have different names: locationSource fills estimateInteractor and
        // tracker fills messageFactory.
        instance.estimateInteractor = locationSource.get();
        instance.messageFactory = tracker.get();
    }
}
