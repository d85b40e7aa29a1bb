/*
 * Injects EstimatePresenter's six collaborators after construction. create and the constructor
 * keep one provider per field, and on each call injectMembers asks every provider once and assigns
 * the result to the field of the same name. The presenter dereferences these fields in setMode and
 * onStart, so injection has to happen before either runs.
 */
package ru.midavel.presenter.estimate3;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.estimate.table.ItemCategory;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.repository.sync.table.TableSource;
import ru.midavel.estimate2.ScreenView;
import ru.midavel.ui.provider.ItemsProvider;
import ru.midavel.ui.table.content.ContentNavigator;
import ru.midavel.errors.ErrorMessageProvider;

public final class EstimatePresenterMembersInjector implements MembersInjector<EstimatePresenter> {

    /**
     * Its map is read by setMode, which throws when the requested table type has no entry.
     */
    private final Provider<Map<EstimateTableType, ItemsProvider>> factories;

    /**
     * Supplies a map whose values are themselves providers; the presenter calls get on those
     * values each time it needs a source instead of storing one.
     */
    private final Provider<Map<EstimateTableType, Provider<TableSource>>> rowProviders;

    private final Provider<Map<ItemCategory, ContentNavigator>> dialogRunners;

    private final Provider<SyncRepository> dataSource;

    private final Provider<ScreenView> router;

    private final Provider<ErrorMessageProvider> tracker;

    public EstimatePresenterMembersInjector(Provider<Map<EstimateTableType, ItemsProvider>> factories, Provider<Map<EstimateTableType, Provider<TableSource>>> rowProviders, Provider<Map<ItemCategory, ContentNavigator>> dialogRunners, Provider<SyncRepository> dataSource, Provider<ScreenView> router, Provider<ErrorMessageProvider> tracker) {
        this.factories = factories;
        this.rowProviders = rowProviders;
        this.dialogRunners = dialogRunners;
        this.dataSource = dataSource;
        this.router = router;
        this.tracker = tracker;
    }

    public static MembersInjector<EstimatePresenter> create(Provider<Map<EstimateTableType, ItemsProvider>> factories, Provider<Map<EstimateTableType, Provider<TableSource>>> rowProviders, Provider<Map<ItemCategory, ContentNavigator>> dialogRunners, Provider<SyncRepository> dataSource, Provider<ScreenView> router, Provider<ErrorMessageProvider> tracker) {
        return new EstimatePresenterMembersInjector(factories, rowProviders, dialogRunners, dataSource, router, tracker);
    }

    @Override
    public void injectMembers(EstimatePresenter instance) {
        // This check runs before any provider is queried, so a null target throws without a get
        // call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.factories = factories.get();
        instance.rowProviders = rowProviders.get();
        instance.dialogRunners = dialogRunners.get();
        instance.dataSource = dataSource.get();
        instance.router = router.get();
        instance.tracker = tracker.get();
    }
}
