/*
 * Builds and serves the object graph of one open estimate. Builder.build() insists on the
 * AppComponent, fills in any module left unset and passes itself to the private constructor, which
 * copies the modules and runs initialize() once. initialize() wires providers for the estimate's
 * interactors, per-section and per-type maps and navigators. Many of these call
 * estimateScreenInteractor.get(), so one screen interactor instance ends up inside the section
 * interactors, table sources and dialog commands. Each inject method then assigns the object's
 * fields from these providers and from the AppComponent, except for EstimateWidgetController and
 * the estimate3 EstimatePresenter, which go through members injectors built from the providers
 * themselves.
 */
package ru.midavel.core.presenter;

import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import ru.midavel.budget.estimate.BudgetEstimateRowPresenter;
import ru.midavel.budget.estimate.WorkEstimateClosePresenter;
import ru.midavel.budget.steps.BudgetStepsPresenter;
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter;
import ru.midavel.chat.attachments2.ChatPresenter;
import ru.midavel.controller.estimate.EstimateWidgetController;
import ru.midavel.core.AppComponent;
import ru.midavel.customer.widget.CustomerWidgetPresenter;
import ru.midavel.customer.widget.ManagerActionsPresenter;
import ru.midavel.customer.widget.PurchaseEstimatePresenter;
import ru.midavel.customerinfo.CustomerInfoPresenter;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter;
import ru.midavel.estimate.edit.BudgetVatPresenter;
import ru.midavel.estimate.edit.EditEstimateRowPresenter;
import ru.midavel.estimate.edit.EstimateEditPresenter;
import ru.midavel.estimate.edit.ExtraChargePresenter;
import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.estimate.table.ItemCategory;
import ru.midavel.estimate.table2.EstimateTablePresenter;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;
import ru.midavel.estimate2.EstimateRepository;
import ru.midavel.estimate2.ScreenView;
import ru.midavel.estimate3.EstimatePdfViewModel;
import ru.midavel.estimate3.EstimateWidgetViewModel;
import ru.midavel.estimate5.SubcontractorPresenter;
import ru.midavel.estimate5.WorkEstimatePresenter2;
import ru.midavel.presentation.screen.component.BudgetEstimateFacade;
import ru.midavel.presenter.estimate3.EstimatePresenter2;
import ru.midavel.presenter.estimate3.EstimatePresenterMembersInjector;
import ru.midavel.presenter.estimate3.EstimateReceiptsPresenter;
import ru.midavel.presenter.estimate3.EstimateToolbarPresenter;
import ru.midavel.presenter.estimate3.FabPresenter;
import ru.midavel.presenter.estimate3.ProgressEstimatePresenter;
import ru.midavel.presenter.estimate3.RolesAndStatusPresenter;
import ru.midavel.presenter.estimate3.SupplyRequestPresenter;
import ru.midavel.presenter.table.EstimateContentDialogPresenterImpl;
import ru.midavel.repository.sync.CategoryRepository;
import ru.midavel.repository.sync.PendingRepository;
import ru.midavel.repository.sync.ProgressEstimateInteractor;
import ru.midavel.repository.sync.RefreshableRepository;
import ru.midavel.repository.sync.ReportRepository;
import ru.midavel.repository.sync.TransferRepository;
import ru.midavel.repository.sync.status.StatusRepository;
import ru.midavel.repository.sync.status.StatusStream;
import ru.midavel.repository.sync.table.RowSource;
import ru.midavel.repository.sync.table.TableCommands;
import ru.midavel.repository.sync.table.TableSource;
import ru.midavel.ui.provider.ItemsProvider;
import ru.midavel.ui.table.content.BudgetContentNavigator;
import ru.midavel.ui.table.content.BudgetGroupContentNavigator;
import ru.midavel.ui.table.content.ContentNavigator;
import ru.midavel.ui.table.content.ParameterizedContentNavigator;
import ru.midavel.ui.table.content.PurchaseMainContentNavigator;
import ru.midavel.ui.table.content.PurchaseOverBudgetContentNavigator;
import ru.midavel.ui.table.content.WorkMainContentNavigator;
import ru.midavel.ui.table.content.WorkOverBudgetContentNavigator;
import ru.midavel.ui.table.dialog.DialogNavigator;
import ru.midavel.ui.widget.chart.ChartCompositeView;

/**
 * The graph of one open estimate, as a generated component over the controller component it is
 * built on (componentDependency). The estimate's interactors, the screen interactor and the maps
 * built from them are wrapped in DoubleCheck, so every presenter of one estimate screen shares
 * them; application objects are read from the dependency on each inject. Each inject sets the
 * injectable fields of the object passed in.
 */
public final class EstimateComponentImpl implements EstimateComponent {
  /**
   * Source of every application-wide object; inject methods call its getters each time, so what
   * they assign is whatever the AppComponent returns at that call, not a value held here.
   */
  private final AppComponent componentDependency;

  /**
   * Supplies the screen interactor, its config, and the purchase, customer and work interactors;
   * the Builder can take one from outside, otherwise a default is made.
   */
  private final EstimateModule estimateModule;

  /**
   * The Builder has no setter for this or any module declared below it, so build() always creates
   * them with their no-argument constructors.
   */
  private final BudgetModule budgetModule;

  private final ActionInteractorModule actionInteractorModule;

  private final EstimateActionsModule estimateActionsModule;

  private final CardActionsModule cardActionsModule;

  private final ReportModule reportModule;

  private final ScreenInteractorModule screenInteractorModule;

  /**
   * The per-estimate screen interactor, built once from the sync and data repositories; many
   * providers below and most inject methods read this one instance.
   */
  private Provider<ScreenView> estimateScreenInteractor;

  /**
   * Read by RolesAndStatusPresenter, CustomerInfoPresenter and the EstimateWidgetController's
   * members injector; each inject receives the config built at that call.
   */
  private Provider<EstimateToolbarConfig> estimateScreenState;

  /**
   * Read only by the customer widget's EstimatePresenter.
   */
  private Provider<CategoryRepository> estimateUpdateInteractor;

  /**
   * Assigned by no inject method; only the three TransferRepository getters return it, all the
   * same cached instance.
   */
  private Provider<TransferRepository> userEstimateInteractor;

  /**
   * Read only by CustomerWidgetPresenter, as its widget actions interactor.
   */
  private Provider<StatusRepository> estimatePdfExporter;

  /**
   * The budget section's repository; the facade, the budget table presenter, the BUDGET entries of
   * the section maps and the budget dialog commands all take this one instance.
   */
  private Provider<EstimateRepository> budgetEstimateInteractor;

  /**
   * Wraps the same cached EstimateRepository instance that budgetEstimateInteractor gives the
   * budget presenters.
   */
  private Provider<BudgetEstimateFacade> budgetEstimateEditInteractor;

  /**
   * Used only as the input of the BUDGET table source.
   */
  private Provider<EstimateTablePresenter> budgetEstimatePresenter;

  /**
   * Purchase section interactor; the purchase presenters, the PURCHASE map entries, the purchase
   * table sources and the purchase report interactor share it.
   */
  private Provider<ru.midavel.estimate2.PurchaseEstimatePresenter> purchaseEstimateInteractor;

  /**
   * Customer section interactor, shared by the chat, manager actions and customer presenters and
   * by the customer table sources and dialog commands.
   */
  private Provider<ru.midavel.estimate2.EstimatePresenter> customerEstimateInteractor;

  /**
   * Work section interactor, the most widely read: work presenters, the FAB WORK entry, every WORK
   * table source, the supply request table and the work dialog commands.
   */
  private Provider<ru.midavel.estimate2.WorkEstimatePresenter> workEstimateInteractor;

  /**
   * Read only by ManagerActionsPresenter.
   */
  private Provider<EstimateWidgetViewModel> widgetInteractor;

  /**
   * Read only by showWork.
   */
  private Provider<ReportRepository> progressEstimateInteractor;

  /**
   * Read only by ManagerActionsPresenter, as its manager actions interactor.
   */
  private Provider<EstimatePdfViewModel> managerActionsInteractor;

  /**
   * Keyed by all four EstimateSection values; returned by three getters and injected into
   * EstimatePresenter2 and ChartCompositeView, always the same cached map.
   */
  private Provider<Map<EstimateSection, RefreshableRepository>> estimateInteractorMap;

  /**
   * Per-section budget widget interactors; read by the customer widget's EstimatePresenter and by
   * CustomerInfoPresenter.
   */
  private Provider<Map<EstimateSection, StatusStream>> widgetInteractorMap;

  /**
   * Has PURCHASE, CUSTOMER and WORK keys only; a lookup for BUDGET finds no entry.
   */
  private Provider<Map<EstimateSection, PendingRepository>> fabInteractorMap;

  /**
   * Not wrapped in DoubleCheck, so each get() yields a new map whose values come from fresh module
   * calls.
   */
  private Provider<Map<EstimateTableType, ItemsProvider>> tableFactoryMap;

  /**
   * A view over tableSourceProviderMap with the providers already resolved; see its lambda in
   * initialize().
   */
  private Provider<Map<EstimateTableType, TableSource>> tableSourceMap;

  /**
   * One cached provider per EstimateTableType; handed as a provider, not a map, to the
   * EstimatePresenter members injector.
   */
  private Provider<Map<EstimateTableType, Provider<TableSource>>> tableSourceProviderMap;

  /**
   * Only the two over-budget table types have an entry.
   */
  private Provider<Map<EstimateTableType, RowSource>> editInteractorMap;

  /**
   * Row dialog commands for all eight categories, cached together with the map.
   */
  private Provider<Map<ItemCategory, TableCommands>> dialogInteractorMap;

  /**
   * Only BUDGET, BUDGET_GROUP, PURCHASE_MAIN and WORK_MAIN have a card action; not cached.
   */
  private Provider<Map<ItemCategory, DialogNavigator>> dialogActionRunnerMap;

  /**
   * One navigator per category, created anew whenever the map is asked for.
   */
  private Provider<Map<ItemCategory, ContentNavigator>> contentNavigatorMap;

  /**
   * Built once in initialize() and reused by every inject of the estimate3 EstimatePresenter.
   */
  private MembersInjector<ru.midavel.presenter.estimate3.EstimatePresenter> estimatePresenterMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already checked the dependency and filled in
   * the modules.
   */
  private EstimateComponentImpl(Builder builder) {
    this.componentDependency = builder.componentDependency;
    this.estimateModule = builder.estimateModule;
    this.budgetModule = builder.budgetModule;
    this.actionInteractorModule = builder.actionInteractorModule;
    this.estimateActionsModule = builder.estimateActionsModule;
    this.cardActionsModule = builder.cardActionsModule;
    this.reportModule = builder.reportModule;
    this.screenInteractorModule = builder.screenInteractorModule;
    // Must stay after the module assignments: initialize() creates bound references such as
    // estimateActionsModule::provideNoneAction, which evaluate their receiver at that point and
    // would throw NullPointerException on a null module.
    initialize();
  }

  /**
   * The only way to obtain a Builder, and through it the component; the constructors of both are
   * private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * As in DaggerAppComponent, a field is assigned before any later line captures it. Nothing is
   * created here: each DoubleCheck builds its object on the first get().
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize() {
    // One local reference for all lambdas and for the bound references app::getSyncRepository and
    // app::getErrorMessageProvider; calls through them still go to the AppComponent each time.
    final AppComponent app = componentDependency;
    // Every later lambda calling estimateScreenInteractor.get() gets this single instance, built
    // on the first such call.
    this.estimateScreenInteractor = DoubleCheck.provider(
        (Provider<ScreenView>) () -> estimateModule.provideEstimateScreenInteractor(
            app.getSyncRepository(), app.getDataRepository()));
    // Not cached: the config is read from the screen interactor's current state on every get().
    this.estimateScreenState = () -> estimateModule.provideEstimateScreenState(
        app.getContext(), estimateScreenInteractor.get());
    this.estimateUpdateInteractor = DoubleCheck.provider(
        (Provider<CategoryRepository>) () -> estimateModule.provideEstimateInteractor(app.getEstimateApi()));
    this.userEstimateInteractor = DoubleCheck.provider(
        (Provider<TransferRepository>) () -> estimateModule.provideUserEstimateInteractor(
            app.getSyncRepository(), app.getEstimateUserApi(), app.getEstimateApi()));
    this.estimatePdfExporter = DoubleCheck.provider(
        (Provider<StatusRepository>) () -> estimateModule.provideEstimatePdfExporter(
            app.getEstimateApi(), app.getEstimateDownloader(), app.getDownloadTracker()));
    // Built by its constructor rather than by a module method; its first get() also forces the
    // screen interactor into being.
    this.budgetEstimateInteractor = DoubleCheck.provider(
        (Provider<EstimateRepository>) () -> new EstimateRepository(
            app.getSyncRepository(), app.getEstimateApi(), estimateScreenInteractor.get()));
    // Its first get() forces budgetEstimateInteractor, so the facade and the budget presenters
    // hold the same repository.
    this.budgetEstimateEditInteractor = DoubleCheck.provider(
        (Provider<BudgetEstimateFacade>) () -> new BudgetEstimateFacade(budgetEstimateInteractor.get()));
    this.budgetEstimatePresenter = DoubleCheck.provider(
        (Provider<EstimateTablePresenter>) () -> estimateModule.provideBudgetEstimatePresenter(
            budgetEstimateInteractor.get(), estimateScreenInteractor.get()));
    // The purchase, customer and work interactors all take the sync repository, the estimate API
    // and the shared screen interactor, and differ only in their further app objects: the loader,
    // the data repository, or the receipt saver with the extended loader.
    this.purchaseEstimateInteractor = DoubleCheck.provider(
        (Provider<ru.midavel.estimate2.PurchaseEstimatePresenter>) () -> estimateModule.providePurchaseEstimateInteractor(
            app.getSyncRepository(), app.getEstimateApi(), estimateScreenInteractor.get(),
            app.getEstimateLoader()));
    this.customerEstimateInteractor = DoubleCheck.provider(
        (Provider<ru.midavel.estimate2.EstimatePresenter>) () -> estimateModule.provideCustomerEstimateInteractor(
            app.getSyncRepository(), app.getEstimateApi(), estimateScreenInteractor.get(),
            app.getDataRepository()));
    this.workEstimateInteractor = DoubleCheck.provider(
        (Provider<ru.midavel.estimate2.WorkEstimatePresenter>) () -> estimateModule.provideWorkEstimateInteractor(
            app.getSyncRepository(), app.getEstimateApi(), estimateScreenInteractor.get(),
            app.getReceiptSaver(), app.getExtendedEstimateLoader()));
    // Needs only the estimate API, so building it does not force the screen interactor.
    this.progressEstimateInteractor = DoubleCheck.provider(
        (Provider<ReportRepository>) () -> new ProgressEstimateInteractor(app.getEstimateApi()));
    // Depends only on the screen interactor.
    this.widgetInteractor = DoubleCheck.provider(
        (Provider<EstimateWidgetViewModel>) () -> new EstimateWidgetViewModel(estimateScreenInteractor.get()));
    // Built from six application objects and none of the per-estimate interactors.
    this.managerActionsInteractor = DoubleCheck.provider(
        (Provider<EstimatePdfViewModel>) () -> new EstimatePdfViewModel(app.getEstimateApi(),
            app.getProfileRepository(), app.getEstimateDownloader(), app.getSyncRepository(),
            app.getDataRepository(), app.getDownloadTracker()));

    // The estimate's repository per section; the bind methods hand on the same instances.
    this.estimateInteractorMap = DoubleCheck.provider((Provider) MapFactory.builder(4)
        .put(EstimateSection.BUDGET, (Provider) () -> estimateModule.bindBudgetEstimateInteractor(budgetEstimateInteractor.get()))
        .put(EstimateSection.PURCHASE, (Provider) () -> estimateModule.bindPurchaseEstimateInteractor(purchaseEstimateInteractor.get()))
        .put(EstimateSection.WORK, (Provider) () -> estimateModule.bindWorkEstimateInteractor(workEstimateInteractor.get()))
        .put(EstimateSection.CUSTOMER, (Provider) () -> estimateModule.bindCustomerEstimateInteractor(customerEstimateInteractor.get()))
        .build());
    // The outer DoubleCheck keeps the first built map; building it calls every value provider, so
    // asking for the map creates all four section interactors at once, and the BUDGET entry also
    // forces the screen interactor. The same holds for estimateInteractorMap above.
    this.widgetInteractorMap = DoubleCheck.provider((Provider) MapFactory.builder(4)
        .put(EstimateSection.BUDGET, DoubleCheck.provider((Provider) () -> budgetModule.provideBudgetScreenInteractor(
            budgetEstimateInteractor.get(), estimateScreenInteractor.get())))
        .put(EstimateSection.PURCHASE, DoubleCheck.provider((Provider) () -> budgetModule.providePurchaseBudgetInteractor(
            purchaseEstimateInteractor.get())))
        .put(EstimateSection.WORK, DoubleCheck.provider((Provider) () -> budgetModule.provideWorkBudgetInteractor(
            workEstimateInteractor.get())))
        .put(EstimateSection.CUSTOMER, DoubleCheck.provider((Provider) () -> budgetModule.provideCustomerBudgetInteractor(
            customerEstimateInteractor.get())))
        .build());
    // No BUDGET entry; the WORK entry combines the screen and work interactors, the other two use
    // the screen interactor alone.
    this.fabInteractorMap = DoubleCheck.provider((Provider) MapFactory.builder(3)
        .put(EstimateSection.PURCHASE, DoubleCheck.provider((Provider) () -> screenInteractorModule.provideScreenInteractor(
            estimateScreenInteractor.get())))
        .put(EstimateSection.CUSTOMER, DoubleCheck.provider((Provider) () -> screenInteractorModule.provideScreenBaseInteractor(
            estimateScreenInteractor.get())))
        .put(EstimateSection.WORK, DoubleCheck.provider((Provider) () -> screenInteractorModule.provideScreenWorkInteractor(
            estimateScreenInteractor.get(), workEstimateInteractor.get())))
        .build());
    // The table layouts per table type: each provider builds its table settings anew per call.
    // Each table's switching columns carry the ids its source (tableSourceProviderMap) reads:
    // purchase main 0/2/3/4 (BudgetTable), work main 1/2/3 (EstimateStatusTable); the over-budget
    // tables (fixed column, their own edit navigators) and the draft customer table have none.
    this.tableFactoryMap = MapFactory.<EstimateTableType, ItemsProvider>builder(9)
        .put(EstimateTableType.BUDGET, (Provider) estimateActionsModule::provideNoneAction)
        .put(EstimateTableType.PURCHASE_MAIN, (Provider) estimateActionsModule::provideDeleteAction)
        .put(EstimateTableType.PURCHASE_OVER_BUDGET, (Provider) estimateActionsModule::provideArchiveAction)
        .put(EstimateTableType.WORK_MAIN, (Provider) estimateActionsModule::provideCopyAction)
        .put(EstimateTableType.WORK_OVER_BUDGET, (Provider) estimateActionsModule::provideShareAction)
        .put(EstimateTableType.WORK_RECEIPT, (Provider) estimateActionsModule::provideEditAction)
        .put(EstimateTableType.WORK_SUPPLY_REQUEST, (Provider) estimateActionsModule::provideRepeatAction)
        .put(EstimateTableType.CUSTOMER, (Provider) estimateActionsModule::provideCancelAction)
        .put(EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, (Provider) estimateActionsModule::provideStatusAction)
        .build();
    // The table sources per table type, each one cached for this estimate.
    this.tableSourceProviderMap = MapProviderFactory.<EstimateTableType, TableSource>builder(9)
        .put(EstimateTableType.BUDGET, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideBudgetEstimateContentInteractor(
            budgetEstimatePresenter.get())))
        .put(EstimateTableType.PURCHASE_MAIN, DoubleCheck.provider((Provider) () -> estimateActionsModule.providePurchaseEstimateInteractor(
            purchaseEstimateInteractor.get())))
        .put(EstimateTableType.PURCHASE_OVER_BUDGET, DoubleCheck.provider((Provider) () -> estimateActionsModule.providePurchaseScreenEstimateInteractor(
            purchaseEstimateInteractor.get(), estimateScreenInteractor.get())))
        .put(EstimateTableType.WORK_MAIN, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideWorkOnlyEstimateInteractor(
            workEstimateInteractor.get())))
        .put(EstimateTableType.WORK_OVER_BUDGET, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideWorkScreenEstimateInteractor(
            workEstimateInteractor.get(), estimateScreenInteractor.get())))
        .put(EstimateTableType.WORK_RECEIPT, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideWorkEstimateInteractor(
            workEstimateInteractor.get())))
        .put(EstimateTableType.WORK_SUPPLY_REQUEST, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideEstimateSupplyInteractor(
            app.getSyncRepository(), workEstimateInteractor.get(), app.getStatisticsRepository(),
            app.getSchedulersProvider())))
        .put(EstimateTableType.CUSTOMER, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideCustomerEstimateInteractor(
            customerEstimateInteractor.get())))
        .put(EstimateTableType.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, DoubleCheck.provider((Provider) () -> estimateActionsModule.provideCustomerInWorkEstimateInteractor(
            customerEstimateInteractor.get())))
        .build();
    // The same cached sources as values, for the callers that take every source at once.
    this.tableSourceMap = () -> {
      // A LinkedHashMap keeps the order in which tableSourceProviderMap yields its entries.
      Map<EstimateTableType, TableSource> sources = new java.util.LinkedHashMap<>();
      // Each get() of tableSourceMap builds a new map, so getEstimateStatusMap returns a different
      // Map object per call while its values stay the same.
      for (Map.Entry<EstimateTableType, Provider<TableSource>> entry : tableSourceProviderMap.get().entrySet()) {
        // Each value's get() returns that type's DoubleCheck-cached source, building it on first
        // use; one pass here creates all nine sources, including the supply request one that needs
        // the statistics repository and schedulers.
        sources.put(entry.getKey(), entry.getValue().get());
      }
      return sources;
    };
    // Only PURCHASE_OVER_BUDGET and WORK_OVER_BUDGET; the outer DoubleCheck caches the built map,
    // so each report interactor is made once per estimate.
    this.editInteractorMap = DoubleCheck.provider((Provider) MapFactory.builder(2)
        .put(EstimateTableType.PURCHASE_OVER_BUDGET, (Provider) () -> reportModule.providePurchaseReportInteractor(
            purchaseEstimateInteractor.get()))
        .put(EstimateTableType.WORK_OVER_BUDGET, (Provider) () -> reportModule.provideWorkReportInteractor(
            workEstimateInteractor.get()))
        .build());
    // The row dialogs' commands per dialog type, in the order of ItemCategory.
    this.dialogInteractorMap = DoubleCheck.provider((Provider) MapFactory.builder(8)
        .put(ItemCategory.BUDGET, (Provider) () -> actionInteractorModule.provideBudgetScreenActionInteractor(
            budgetEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.BUDGET_GROUP, (Provider) () -> actionInteractorModule.provideBudgetActionInteractor(
            budgetEstimateInteractor.get()))
        .put(ItemCategory.PURCHASE_MAIN, (Provider) () -> actionInteractorModule.providePurchaseActionInteractor(
            purchaseEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.PURCHASE_OVER_BUDGET, (Provider) () -> actionInteractorModule.providePurchaseScreenActionInteractor(
            purchaseEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.WORK_MAIN, (Provider) () -> actionInteractorModule.provideWorkActionInteractor(
            workEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.WORK_OVER_BUDGET, (Provider) () -> actionInteractorModule.provideWorkScreenActionInteractor(
            workEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.CUSTOMER, (Provider) () -> actionInteractorModule.provideCustomerScreenActionInteractor(
            customerEstimateInteractor.get(), estimateScreenInteractor.get()))
        .put(ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, (Provider) () -> actionInteractorModule.provideCustomerInWorkScreenActionInteractor(
            customerEstimateInteractor.get(), estimateScreenInteractor.get()))
        .build());
    // Not cached: each get() builds a new map and calls the module again for each card action. The
    // categories without an entry, both over-budget ones and both customer ones, get no action
    // runner.
    this.dialogActionRunnerMap = MapFactory.<ItemCategory, DialogNavigator>builder(4)
        .put(ItemCategory.BUDGET, (Provider) cardActionsModule::provideDetailsCardAction)
        .put(ItemCategory.BUDGET_GROUP, (Provider) cardActionsModule::provideEmptyCardAction)
        .put(ItemCategory.PURCHASE_MAIN, (Provider) cardActionsModule::provideSummaryCardAction)
        .put(ItemCategory.WORK_MAIN, (Provider) cardActionsModule::provideFooterCardAction)
        .build();
    // Covers all eight categories and is not cached, so each reader gets new navigator instances;
    // the two customer categories share ParameterizedContentNavigator, told apart by the category
    // it is built with.
    this.contentNavigatorMap = MapFactory.<ItemCategory, ContentNavigator>builder(8)
        .put(ItemCategory.BUDGET, (Provider) BudgetContentNavigator::new)
        .put(ItemCategory.BUDGET_GROUP, (Provider) BudgetGroupContentNavigator::new)
        .put(ItemCategory.PURCHASE_MAIN, (Provider) PurchaseMainContentNavigator::new)
        .put(ItemCategory.PURCHASE_OVER_BUDGET, (Provider) PurchaseOverBudgetContentNavigator::new)
        .put(ItemCategory.WORK_MAIN, (Provider) WorkMainContentNavigator::new)
        .put(ItemCategory.WORK_OVER_BUDGET, (Provider) WorkOverBudgetContentNavigator::new)
        .put(ItemCategory.CUSTOMER, (Provider) () -> new ParameterizedContentNavigator(ItemCategory.CUSTOMER))
        .put(ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, (Provider) () -> new ParameterizedContentNavigator(
            ItemCategory.CUSTOMER_IN_WORK_OR_COMPLETED_STATUS))
        .build();
    // Receives the providers themselves, not their values: the cached ones (table sources, screen
    // interactor) yield shared instances, while tableFactoryMap and contentNavigatorMap produce
    // new objects on each get().
    this.estimatePresenterMembersInjector = EstimatePresenterMembersInjector.create(tableFactoryMap,
        tableSourceProviderMap, contentNavigatorMap, app::getSyncRepository, estimateScreenInteractor,
        app::getErrorMessageProvider);
  }

  @Override
  public void injectPresenter(EstimatePresenter2 presenter) {
    // zeroDataFactory takes the error message provider and defaultErrorZeroDataFactory the zero
    // data mapper, both read from the dependency at this call.
    presenter.zeroDataFactory = componentDependency.getErrorMessageProvider();
    presenter.defaultErrorZeroDataFactory = componentDependency.getZeroDataMapper();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    // The raw Map cast assigns without a generic type check; the map is the same cached instance
    // ChartCompositeView receives.
    presenter.estimateInteractorMap = (Map) estimateInteractorMap.get();
  }

  /**
   * An inject despite its name: it only assigns fields.
   */
  @Override
  public void showWork(ProgressEstimatePresenter presenter) {
    // The only reader of progressEstimateInteractor; the first call builds it.
    presenter.progressEstimateInteractor = progressEstimateInteractor.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.estimateScreeInteractor = estimateScreenInteractor.get();
  }

  @Override
  public void inject(EstimateWidgetController controller) {
    // Given the uncached estimateScreenState provider itself rather than a config value.
    ru.midavel.controller.estimate.EstimateWidgetController_MembersInjector.create(estimateScreenState)
        .injectMembers(controller);
  }

  @Override
  public void inject(ru.midavel.presenter.estimate3.WorkEstimatePresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.workEstimateInteractor = workEstimateInteractor.get();
  }

  @Override
  public void inject(EstimateToolbarPresenter presenter) {
    presenter.sectionInteractor = componentDependency.getSyncRepository();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
  }

  @Override
  public void inject(ru.midavel.presenter.estimate3.EstimatePresenter presenter) {
    // Delegates to the members injector from initialize(), unlike the other injects, which assign
    // fields directly.
    estimatePresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(EstimateReceiptsPresenter presenter) {
    presenter.estimateInteractor = workEstimateInteractor.get();
    presenter.messageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(FabPresenter presenter) {
    // Same cached map for every FAB presenter; it has no BUDGET entry.
    presenter.fabInteractors = (Map) fabInteractorMap.get();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.workEstimateInteractor = workEstimateInteractor.get();
  }

  @Override
  public void inject(RolesAndStatusPresenter presenter) {
    // Each call gets a config newly built from the screen interactor.
    presenter.config = estimateScreenState.get();
    presenter.screenInteractor = estimateScreenInteractor.get();
  }

  @Override
  public void inject(SupplyRequestPresenter presenter) {
    // The supply request interactor is the statistics repository, read through the same getter the
    // WORK_SUPPLY_REQUEST table source is built with.
    presenter.supplyRequestInteractor = componentDependency.getStatisticsRepository();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
    presenter.estimateInteractor = workEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(EstimateContentDialogPresenterImpl presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    // The action runner map is rebuilt per inject, while the interactor map below is the cached
    // one.
    presenter.actionRunnerMap = (Map) dialogActionRunnerMap.get();
    presenter.interactorMap = (Map) dialogInteractorMap.get();
  }

  @Override
  public void inject(ru.midavel.budget.estimate.BudgetEstimatePresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
    presenter.errorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(BudgetEstimateRowPresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
  }

  @Override
  public void inject(WorkEstimateClosePresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.workInteractor = workEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(BudgetStepsPresenter presenter) {
    // Only the budget repository is injected here.
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
  }

  @Override
  public void inject(ru.midavel.di.account.WorkEstimatePresenter presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
  }

  @Override
  public void inject(ru.midavel.k.estimate.WorkEstimatePresenter presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.purchaseEstimateInteractor = purchaseEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(ChatPresenter presenter) {
    // customerEstimateInteractor is the only per-estimate object; the other four fields come from
    // the dependency.
    presenter.chatInteractor = componentDependency.getAttachmentRepository();
    presenter.tmpFilesManager = componentDependency.getTempImageCache();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
    presenter.customerEstimateInteractor = customerEstimateInteractor.get();
    presenter.errorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(ChatAttachmentsPresenter presenter) {
    // Nothing from the estimate graph: all five fields come from the dependency.
    presenter.fileDownloaderApi = componentDependency.getDownloadApi();
    presenter.schedulersProvider = componentDependency.getSchedulersProvider();
    presenter.statePreferences = componentDependency.getSyncSession();
    presenter.uriProcessor = componentDependency.getFileStorage();
    presenter.tmpFilesManager = componentDependency.getTempImageCache();
  }

  @Override
  public void inject(ru.midavel.customer.widget.BudgetEstimatePresenter presenter) {
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
  }

  /** The directory opened from an estimate adds its positions and groups to that estimate's step. */
  @Override
  public void inject(ru.midavel.directory.presenter.BudgetEstimatePresenter presenter) {
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.resourceProvider = componentDependency.getZeroDataMapper();
    presenter.directoryInteractor = componentDependency.getTransactionRepository();
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
  }

  @Override
  public void inject(CustomerWidgetPresenter presenter) {
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    // The cached PDF exporter, read by no other inject.
    presenter.customerWidgetActionsInteractor = estimatePdfExporter.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.projectInteractor = componentDependency.getDataRepository();
  }

  @Override
  public void inject(ru.midavel.customer.widget.EstimatePresenter presenter) {
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    // The only reader of estimateUpdateInteractor.
    presenter.estimateUpdateInteractor = estimateUpdateInteractor.get();
    presenter.projectInteractor = componentDependency.getDataRepository();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.widgetInteractorMap = (Map) widgetInteractorMap.get();
  }

  @Override
  public void inject(ManagerActionsPresenter presenter) {
    // widgetInteractor and managerActionsInteractor are read by no other inject.
    presenter.widgetInteractor = widgetInteractor.get();
    presenter.managerActionsInteractor = managerActionsInteractor.get();
    presenter.customerEstimateInteractor = customerEstimateInteractor.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
  }

  @Override
  public void inject(PurchaseEstimatePresenter presenter) {
    presenter.purchaseEstimateInteractor = purchaseEstimateInteractor.get();
  }

  @Override
  public void inject(ru.midavel.budget.estimate.PurchaseEstimatePresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.purchaseInteractor = purchaseEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(ru.midavel.customer.widget.WorkEstimatePresenter presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
  }

  @Override
  public void inject(CustomerInfoPresenter presenter) {
    // navigator takes the screen config from estimateScreenState, built anew at this call.
    presenter.navigator = estimateScreenState.get();
    presenter.widgetInteractorMap = (Map) widgetInteractorMap.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
  }

  @Override
  public void inject(ru.midavel.di.account.EstimatePresenter presenter) {
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.customerEstimateInteractor = customerEstimateInteractor.get();
  }

  @Override
  public void inject(BudgetEstimateEditPresenter presenter) {
    // Edits go through the facade; no budget repository field is set here, unlike
    // EstimateEditPresenter, which gets both.
    presenter.budgetEstimateEditInteractor = budgetEstimateEditInteractor.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(BudgetVatPresenter presenter) {
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(EditEstimateRowPresenter presenter) {
    presenter.estimateScreenInteractor = estimateScreenInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    // The map holds only the two over-budget table types.
    presenter.editInteractors = (Map) editInteractorMap.get();
  }

  @Override
  public void inject(EstimateEditPresenter presenter) {
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
    presenter.budgetEstimateEditInteractor = budgetEstimateEditInteractor.get();
  }

  @Override
  public void inject(ExtraChargePresenter presenter) {
    presenter.budgetEstimateInteractor = budgetEstimateInteractor.get();
    presenter.globalEstimateInteractor = componentDependency.getSyncRepository();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
  }

  @Override
  public void inject(ru.midavel.estimate.edit.WorkEstimatePresenter presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
  }

  @Override
  public void inject(SubcontractorPresenter presenter) {
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.resources = componentDependency.getResources();
  }

  @Override
  public void inject(WorkEstimatePresenter2 presenter) {
    presenter.defaultErrorMessageFactory = componentDependency.getErrorMessageProvider();
    presenter.workEstimateInteractor = workEstimateInteractor.get();
    presenter.projectInteractor = componentDependency.getDataRepository();
  }

  @Override
  public void inject(ChartCompositeView view) {
    // Same screen interactor and section map as EstimatePresenter2 gets.
    view.estimateScreenInteractor = estimateScreenInteractor.get();
    view.estimateInteractorMap = (Map) estimateInteractorMap.get();
  }

  @Override
  public Map<EstimateSection, RefreshableRepository> getCustomerChannelMap() {
    // getCustomerChannelMap, getEstimateInteractorMap and getInteractorMap all return this one
    // cached map.
    return estimateInteractorMap.get();
  }

  @Override
  public Map<EstimateSection, RefreshableRepository> getEstimateInteractorMap() {
    return estimateInteractorMap.get();
  }

  @Override
  public Map<EstimateSection, RefreshableRepository> getInteractorMap() {
    return estimateInteractorMap.get();
  }

  @Override
  public Map<EstimateTableType, TableSource> getEstimateStatusMap() {
    // A new map per call holding the same cached sources; the first call creates all nine.
    return tableSourceMap.get();
  }

  @Override
  public ErrorMessageProvider getDefaultErrorMessageFactory() {
    // getDefaultErrorMessageFactory, getErrorFormatter and errorFormatter each return whatever the
    // dependency's getErrorMessageProvider gives at that call.
    return componentDependency.getErrorMessageProvider();
  }

  @Override
  public ErrorMessageProvider getErrorFormatter() {
    return componentDependency.getErrorMessageProvider();
  }

  @Override
  public ErrorMessageProvider errorFormatter() {
    return componentDependency.getErrorMessageProvider();
  }

  @Override
  public TransferRepository interactor() {
    // interactor, getInteractor and getEstimateUserInteractor all return the one cached user
    // interactor.
    return userEstimateInteractor.get();
  }

  @Override
  public TransferRepository getInteractor() {
    return userEstimateInteractor.get();
  }

  @Override
  public TransferRepository getEstimateUserInteractor() {
    return userEstimateInteractor.get();
  }

  @Override
  public ScreenView currentUser() {
    // currentUser and screenView both return the shared screen interactor.
    return estimateScreenInteractor.get();
  }

  @Override
  public ScreenView screenView() {
    return estimateScreenInteractor.get();
  }

  /**
   * componentDependency is required; every module is created in build() with its no-argument
   * constructor when not set.
   */
  public static final class Builder {
    /**
     * Stays null until componentDependency(...) is called, and build() refuses to go on without
     * it.
     */
    private AppComponent componentDependency;

    private EstimateModule estimateModule;

    private BudgetModule budgetModule;

    private ActionInteractorModule actionInteractorModule;

    private EstimateActionsModule estimateActionsModule;

    private CardActionsModule cardActionsModule;

    private ReportModule reportModule;

    private ScreenInteractorModule screenInteractorModule;

    private Builder() {}

    /**
     * Can be called more than once; each call gives a new component with its own cached objects,
     * but modules filled in by an earlier call stay in the Builder and are reused.
     */
    public EstimateComponent build() {
      if (componentDependency == null) {
        // Reached only when componentDependency(...) was never called, since a null passed to it
        // fails there.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (estimateModule == null) {
        this.estimateModule = new EstimateModule();
      }
      if (budgetModule == null) {
        this.budgetModule = new BudgetModule();
      }
      if (actionInteractorModule == null) {
        this.actionInteractorModule = new ActionInteractorModule();
      }
      if (estimateActionsModule == null) {
        this.estimateActionsModule = new EstimateActionsModule();
      }
      if (cardActionsModule == null) {
        this.cardActionsModule = new CardActionsModule();
      }
      if (reportModule == null) {
        this.reportModule = new ReportModule();
      }
      if (screenInteractorModule == null) {
        this.screenInteractorModule = new ScreenInteractorModule();
      }
      // The constructor reads the builder's fields, so every module is non-null by now.
      return new EstimateComponentImpl(this);
    }

    public Builder componentDependency(AppComponent componentDependency) {
      // Rejects null at once with a NullPointerException rather than waiting for build().
      this.componentDependency = Preconditions.checkNotNull(componentDependency);
      return this;
    }

    public Builder estimateModule(EstimateModule estimateModule) {
      // Replaces the default EstimateModule; null is rejected at once.
      this.estimateModule = Preconditions.checkNotNull(estimateModule);
      return this;
    }
  }
}
