/*
 * Injects a ProgressEstimatePresenter's three fields after construction. create and the
 * constructor keep one provider per field, and injectMembers takes one value from each provider on
 * every call.
 */
package ru.midavel.presenter.estimate3;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.repository.sync.ReportRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.estimate2.ScreenView;

public final class SectionMembersInjector implements MembersInjector<ProgressEstimatePresenter> {

    private final Provider<ReportRepository> sectionSource;

    private final Provider<SyncRepository> sectionStore;

    private final Provider<ScreenView> analytics;

    /**
     * The arguments are stored as given, and no provider is called until injectMembers runs.
     */
    public SectionMembersInjector(Provider<ReportRepository> sectionSource, Provider<SyncRepository> sectionStore, Provider<ScreenView> analytics) {
        this.sectionSource = sectionSource;
        this.sectionStore = sectionStore;
        this.analytics = analytics;
    }

    public static MembersInjector<ProgressEstimatePresenter> create(Provider<ReportRepository> sectionSource, Provider<SyncRepository> sectionStore, Provider<ScreenView> analytics) {
        return new SectionMembersInjector(sectionSource, sectionStore, analytics);
    }

    @Override
    public void injectMembers(ProgressEstimatePresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers and fields have different names: sectionSource fills
        // progressEstimateInteractor, sectionStore fills globalEstimateInteractor and analytics
        // fills estimateScreeInteractor.
        instance.progressEstimateInteractor = sectionSource.get();
        instance.globalEstimateInteractor = sectionStore.get();
        instance.estimateScreeInteractor = analytics.get();
    }
}
