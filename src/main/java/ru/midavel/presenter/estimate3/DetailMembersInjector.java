/*
 * Injects a NewEstimatePresenter's three fields after construction. create and the constructor
 * keep one provider per field. On each call, injectMembers takes one value from each provider and
 * writes it into the given instance.
 */
package ru.midavel.presenter.estimate3;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.data.repository.DataRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class DetailMembersInjector implements MembersInjector<NewEstimatePresenter> {

    private final Provider<ErrorMessageProvider> tracker;

    private final Provider<DataRepository> repository;

    private final Provider<SchedulersProvider> settings;

    public DetailMembersInjector(Provider<ErrorMessageProvider> tracker, Provider<DataRepository> repository, Provider<SchedulersProvider> settings) {
        this.tracker = tracker;
        this.repository = repository;
        this.settings = settings;
    }

    public static MembersInjector<NewEstimatePresenter> create(Provider<ErrorMessageProvider> tracker, Provider<DataRepository> repository, Provider<SchedulersProvider> settings) {
        return new DetailMembersInjector(tracker, repository, settings);
    }

    @Override
    public void injectMembers(NewEstimatePresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields have different names: tracker fills defaultErrorMessageFactory,
        // repository fills projectInteractor and settings fills schedulersProvider.
        instance.defaultErrorMessageFactory = tracker.get();
        instance.projectInteractor = repository.get();
        instance.schedulersProvider = settings.get();
    }
}
