/*
 * Drives the estimate table screen. setMode picks an EstimateTableType, builds TableSettings from
 * the matching ItemsProvider, and subscribes to that mode's TableSource for cells and role status,
 * pushing results to the ContentScreenView on the main thread. onStart adds two long-lived
 * subscriptions: one reloads content when the SyncRepository's mode stream emits, and one logs
 * analytics when the router's view-type stream emits currentMode. Row moves, reorders and group
 * creation go through the current source only when it implements RowOperations, and a failure
 * hides the dialog or loading indicator. Most methods read currentMode and presenterState, so
 * setMode has to run before them.
 */
package ru.midavel.presenter.estimate3;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import ru.midavel.api.error.ApiException;
import ru.midavel.controller.base.DestroyAwareController;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.api.service.ServiceListener;
import ru.midavel.data.Result;
import ru.midavel.data.Scope;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.GroupIdMapping;
import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.estimate.table.Identifiable;
import ru.midavel.estimate.table.ItemCategory;
import ru.midavel.estimate.table.SwitchingColumn;
import ru.midavel.estimate.table.TableGroup;
import ru.midavel.estimate.table.Table;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.repository.sync.table.RoleStatus;
import ru.midavel.repository.sync.table.RowOperations;
import ru.midavel.repository.sync.table.TableSource;
import ru.midavel.util.Disposables;
import ru.midavel.estimate2.ScreenView;
import ru.midavel.ui.provider.ItemsProvider;
import ru.midavel.ui.provider.TableSettings;
import ru.midavel.ui.table.content.ContentNavigator;
import ru.midavel.ui.estimate.edit2.EditNavigator;
import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.presenter2.ContentScreenView;

/**
 * Presenter for the estimate table, whose behaviour depends on the current EstimateTableType. All
 * subscriptions go into composite disposables and are released in onDestroy.
 */
public class EstimatePresenter extends DestroyAwareController<ContentScreenView> implements ServiceListener {

    /**
     * Builds the per-mode TableSettings in setMode; a mode with no entry makes setMode throw.
     */
    Map<EstimateTableType, ItemsProvider> factories;

    /**
     * Per-mode data sources. The presenter calls get on a value each time it needs a source and
     * never keeps the result in a field, so every use looks the source up again through
     * currentMode.
     */
    Map<EstimateTableType, Provider<TableSource>> rowProviders;

    /**
     * Looked up by the ItemCategory that toGroupType or toItemType derives from currentMode; a
     * missing entry only produces a log line.
     */
    Map<ItemCategory, ContentNavigator> dialogRunners;

    SyncRepository dataSource;

    ScreenView router;

    ErrorMessageProvider tracker;

    /**
     * Null until the first setMode call; it is also read by the view-type filter set up in
     * onStart.
     */
    public EstimateTableType currentMode = null;

    /**
     * Built by setMode from the mode's ItemsProvider and the router's work status. showEditor,
     * showSelectedAction, selectColumn and the first-load scroll all dereference it.
     */
    private TableSettings presenterState = null;

    /**
     * Lives for the whole presenter. onStart's two subscriptions and every row operation go here,
     * so a row operation started before a mode switch still delivers its result.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds only the current mode's cell and role-status streams. setMode clears it before
     * subscribing again, so results from the previous mode stop reaching the view.
     */
    private CompositeDisposable modeDisposables = new CompositeDisposable();

    /**
     * Set to false after the first cell result is handled and never reset, so the scroll to top
     * happens at most once per presenter, even across mode switches.
     */
    private boolean firstLoad = true;

    /**
     * Returns the current mode's source only when it also implements RowOperations. It returns
     * null when no mode is set, no provider is mapped, or the source lacks row operations, and
     * each row-editing method then does nothing.
     */
    private RowOperations findCurrentRows() {
        if (currentMode != null) {
            Provider<TableSource> provider = rowProviders.get(currentMode);
            if (provider != null) {
                TableSource instance = provider.get();
                if (instance instanceof RowOperations) {
                    return (RowOperations) instance;
                }
            }
        }
        return null;
    }

    /**
     * Only BUDGET gets a separate group category, BUDGET_GROUP. The two customer modes give the
     * same category as their items, and any other mode gives null; for example, WORK_MAIN gives
     * null.
     */
    private ItemCategory toGroupType() {
        switch (currentMode) {
            case BUDGET:
                return ItemCategory.BUDGET_GROUP;
            case CUSTOMER:
                return ItemCategory.CUSTOMER;
            case CUSTOMER_IN_WORK_OR_COMPLETED_STATUS:
                return ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS;
            default:
                return null;
        }
    }

    /**
     * Each table type listed here maps to the ItemCategory of the same name, and any unlisted type
     * gives null.
     */
    private ItemCategory toItemType() {
        switch (currentMode) {
            case BUDGET:
                return ItemCategory.BUDGET;
            case PURCHASE_MAIN:
                return ItemCategory.PURCHASE_MAIN;
            case PURCHASE_OVER_BUDGET:
                return ItemCategory.PURCHASE_OVER_BUDGET;
            case WORK_MAIN:
                return ItemCategory.WORK_MAIN;
            case WORK_OVER_BUDGET:
                return ItemCategory.WORK_OVER_BUDGET;
            case CUSTOMER:
                return ItemCategory.CUSTOMER;
            case CUSTOMER_IN_WORK_OR_COMPLETED_STATUS:
                return ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS;
            default:
                return null;
        }
    }

    /**
     * Used when group creation returns a disabled mapping or fails; it closes the dialog and shows
     * no message.
     */
    private void showCreateError() {
        getViewState().hideDialog();
    }

    /**
     * Used by the four row-move and reorder operations on a false result or an error; it hides the
     * loading indicator and shows no message.
     */
    private void showMoveError() {
        getViewState().hideLoadingIndicator();
    }

    /**
     * Does nothing when the type equals currentMode, so a repeated call neither rebuilds settings
     * nor resubscribes.
     */
    public void setMode(EstimateTableType type) {
        if (currentMode == null || currentMode != type) {
            // currentMode is assigned before the factory lookup, so if the lookup throws,
            // currentMode already holds the new type.
            currentMode = type;
            ItemsProvider factory = factories.get(currentMode);
            if (factory == null) {
                throw new IllegalArgumentException("not found factory with name " + currentMode);
            } else {
                // presenterState must exist before showEditor reads it. showEditor then gets null
                // status, null roles and false until the first role status arrives.
                presenterState = factory.createItems(router.getWorkStatus());
                showEditor(null, null, false);
                // Clearing first stops the previous mode's streams; the cells and role status of
                // the new type are then observed.
                modeDisposables.clear();
                observeContent(rowProviders.get(type));
                observeRows(rowProviders.get(type));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The 300 ms debounce collapses a burst of mode emissions into one reloadContent call. For
        // example, emissions at 0, 100 and 250 ms cause a single reload at about 550 ms.
        disposables.add(dataSource.observeMode()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Scope>) it -> reloadContent(), (Consumer<Throwable>) Timber::e)
        );
        // distinctUntilChanged drops repeats before the filter. Only emissions equal to
        // currentMode reach the logger, which blocks until router.observeItems gives its first
        // value.
        disposables.add(router.observeViewType().distinctUntilChanged()
                    .subscribeOn(Schedulers.computation())
                    .filter((Predicate<EstimateTableType>) mode -> mode == currentMode)
                    .subscribe((Consumer<EstimateTableType>) mode -> AnalyticsLogger.logTable(mode, (List) router.observeItems().blockingFirst()),
                            (Consumer<Throwable>) Timber::e)
        );
    }

    /**
     * Shows the legend only when the current settings provide an EditNavigator; the local name
     * router hides the router field here.
     */
    public void showSelectedAction() {
        EditNavigator router = presenterState.getEditNavigator();
        if (router != null) {
            getViewState().showLegend(router);
        }
    }

    /**
     * Asks the current mode's source directly, so it expects a provider to be mapped for
     * currentMode.
     */
    public SwitchingColumn getCurrentSummary() {
        return rowProviders.get(currentMode).get().getColumn();
    }

    /**
     * Refreshes the mode's source when one exists. It falls back to router.refresh when no
     * provider is mapped or the provider yields null.
     */
    public void reloadContent() {
        Provider<TableSource> provider = rowProviders.get(currentMode);
        if (provider != null) {
            TableSource source = provider.get();
            if (source != null) {
                source.refresh();
            } else {
                router.refresh();
            }
        } else {
            router.refresh();
        }
    }

    /**
     * Forwards the value unchanged as the router's page count.
     */
    public void selectItem(int selectionMode) {
        router.setPageCount(selectionMode);
    }

    /**
     * Disposing both composites ends every subscription this presenter made, including row
     * operations still in flight.
     */
    @Override
    public void onDestroy() {
        Disposables.disposeQuietly(disposables);
        Disposables.disposeQuietly(modeDisposables);
        super.onDestroy();
    }

    /**
     * Recomputes the badge from presenterState on each call: the header model, plus whether
     * editing is allowed for the given status, roles and edit-mode flag.
     */
    private void showEditor(EstimateStatus status, List<Role> role, boolean selected) {
        getViewState().showBadge(presenterState.getHeaderModel(), presenterState.isEditable(status, role, selected));
    }

    /**
     * Subscribes only when the source returns a role-status stream. distinctUntilChanged skips
     * equal RoleStatus values, so the badge is redrawn only on a change.
     */
    private void observeRows(Provider<TableSource> provider) {
        io.reactivex.Observable observable = provider.get().observeRoleStatus();
        if (observable != null) {
            modeDisposables.add(observable.observeOn(AndroidSchedulers.mainThread())
                    .distinctUntilChanged()
                    .subscribe((Consumer<RoleStatus>) item -> showEditor(item.getStatus(), item.getRoles(), item.isInEditMode()),
                            (Consumer<Throwable>) Timber::e)
            );
        }
    }

    /**
     * Handles each Result in turn. A layout is shown only for a non-null value that is not
     * loading, refreshing results drive the load-more indicator, and an error appears as a short
     * message during a refresh or as a full zero-data screen otherwise.
     */
    private void observeContent(Provider<TableSource> provider) {
        modeDisposables.add(provider.get().observeCells()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Result<Table>>) items -> {
                    if (items.getValue() != null && !items.isLoading()) {
                        getViewState().showLayout(items.getValue());
                    }
                    if (items.isRefreshing()) {
                        getViewState().setLoadingMore(items.isLoading());
                    }
                    Throwable error = items.getError();
                    if (error != null) {
                        // For example, a Result with value T, error E, loading false and
                        // refreshing true shows T, sets loading-more to false, and shows E's
                        // message via showTitle2. It then re-emits T without the error, and that
                        // pass shows T again and calls reload.
                        handleLoadError(error, !items.isRefreshing());
                        if (items.isRefreshing()) {
                            // re-emit the same result without the error so it is handled only once
                            provider.get().observeCells().onNext(new Result<>(
                                    items.getValue(),
                                    null,
                                    items.isLoading(),
                                    items.isRefreshing()
                            ));
                        }
                    } else {
                        // reload runs only for results without an error.
                        getViewState().reload();
                    }
                    // The scroll to top is decided on the first result only, whether that result
                    // carried data or an error.
                    if (firstLoad) {
                        if (presenterState.isScrollToTopOnLoad()) {
                            getViewState().scrollUp();
                        }
                        firstLoad = false;
                    }
                }, (Consumer<Throwable>) error -> {
                    // A terminal stream error always gets the full zero-data screen. After it this
                    // subscription receives nothing more, and only a setMode with a different type
                    // subscribes again.
                    Timber.e(error);
                    handleLoadError(error, true);
                })
        );
    }

    /**
     * Delegates to canDelete on the current RowOperations with the arguments as given. A true
     * result only logs, while false or an error hides the loading indicator.
     */
    public void observeMoveRow(long from, int selectionMode, int to, long mode) {
        RowOperations current = findCurrentRows();
        if (current != null) {
            Disposable result = current.canDelete(from, selectionMode, to, mode).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(canCreate -> {
                        if (canCreate) {
                            Timber.d("Successfully moved row out of group");
                        } else {
                            showMoveError();
                        }
                    }, error -> {
                        Timber.e(error);
                        showMoveError();
                    });
            disposables.add(result);
        }
    }

    /**
     * When full is true, a zero-data config is picked: GenericApiException gives the no-network
     * config and any other error the common API config. Otherwise, ErrorMessageProvider turns the
     * error into a title message.
     */
    private void handleLoadError(Throwable error, Boolean full) {
        Timber.d(error, "Failed to load Estimate Content data");
        ContentScreenView view = getViewState();
        if (full) {
            if (error instanceof ApiException.GenericApiException) {
                view.setZeroListener(ZeroDataController.Companion.getNoNetworkConfig());
            } else {
                view.setZeroListener(ZeroDataController.Companion.getCommonApiConfig());
            }
        } else {
            view.showTitle2(tracker.getErrorMessage(error));
        }
    }

    /**
     * Group tags and item tags resolve through different mappings. For example, in BUDGET mode a
     * TableGroup gives BUDGET_GROUP and a plain row gives BUDGET, while in PURCHASE_MAIN a
     * TableGroup gives null, which is looked up like any other key. The four int arguments pass
     * unchanged to showGrid.
     */
    public void showDialogFor(Identifiable tag, int resourceType, int selectionMode, int value, int offset) {
        ItemCategory type;
        if (tag instanceof TableGroup) {
            type = toGroupType();
        } else {
            type = toItemType();
        }
        ContentNavigator dialog = dialogRunners.get(type);
        if (dialog != null) {
            getViewState().showGrid(dialog, tag, resourceType, selectionMode, value, offset);
        } else {
            Timber.d("not found dialog runner for type %s", type);
        }
    }

    /**
     * Follows the same pattern as the other row operations, using canMove with no group id.
     */
    public void reorderUngrouped(long from, int selectionMode, int to) {
        RowOperations current = findCurrentRows();
        if (current != null) {
            Disposable result = current.canMove(from, selectionMode, to)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(canCreate -> {
                        if (canCreate) {
                            Timber.d("Successfully reordered ungrouped rows");
                        } else {
                            showMoveError();
                        }
                    }, error -> {
                        Timber.e(error);
                        showMoveError();
                    });
            disposables.add(result);
        }
    }

    /**
     * canSwap receives from, to, selectionMode, mode and otherId in that order, unlike the other
     * row operations, where selectionMode comes second.
     */
    public void reorderChildRows(long from, int to, int selectionMode, long mode, long otherId) {
        RowOperations current = findCurrentRows();
        if (current != null) {
            Disposable result = current.canSwap(from, to, selectionMode, mode, otherId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(canCreate -> {
                        if (canCreate) {
                            Timber.d("Successfully reordered child rows");
                        } else {
                            showMoveError();
                        }
                    }, error -> {
                        Timber.e(error);
                        showMoveError();
                    });
            disposables.add(result);
        }
    }

    /**
     * Calls canMoveTo. Does nothing without RowOperations, and a false result or an error hides
     * the loading indicator.
     */
    public void moveRowIntoGroup(long from, int selectionMode, int to, long mode) {
        RowOperations current = findCurrentRows();
        if (current != null) {
            Disposable result = current.canMoveTo(from, selectionMode, to, mode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(canCreate -> {
                        if (canCreate) {
                            Timber.d("Successfully moved row into group");
                        } else {
                            showMoveError();
                        }
                    }, error -> {
                        Timber.e(error);
                        showMoveError();
                    });
            disposables.add(result);
        }
    }

    /**
     * The name goes with the position arguments to submitValue. On success the view gets both the
     * fake and the real group id from GroupIdMapping; on a disabled mapping or an error, the
     * dialog is hidden.
     */
    public void createGroup(long from, int selectionMode, int to, long mode, String name) {
        RowOperations current = findCurrentRows();
        if (current != null) {
            Disposable result = current.submitValue(from, selectionMode, to, mode, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<GroupIdMapping>) ids -> {
                        if (ids.getEnabled()) {
                            Timber.d("Successfully created group with new item");
                            getViewState().showPair(ids.getFakeGroupId(), ids.getRealGroupId());
                        } else {
                            showCreateError();
                        }
                    }, error -> {
                        Timber.e(error);
                        showCreateError();
                    });
            disposables.add(result);
        }
    }

    /**
     * Ignored when the mode has no provider or the settings do not allow switching; presenterState
     * has to have been set by setMode.
     */
    public void selectColumn(SwitchingColumn column) {
        Provider<TableSource> result = rowProviders.get(currentMode);
        if (result != null && presenterState.isSwitchable()) {
            result.get().setColumn(column);
        }
    }
}
