/*
 * Gives presenters and screens their dependencies from one application graph and also re-exposes
 * part of that graph through plain getters. Each inject overload either defers to a members
 * injector built once in the constructor or writes the presenter's fields directly, one graph read
 * per field. All objects come from the wrapped base, apart from the EstimateRepository that the
 * QR-scan injection builds. A caller creates a presenter, calls the matching inject overload, and
 * only then may the presenter use its injected fields.
 */
package ru.midavel.core;

import android.content.Context;
import android.content.res.Resources;
import dagger.MembersInjector;
import ru.midavel.api.DownloadApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.EstimateUserApi;
import ru.midavel.api2.EstimateDownloader;
import ru.midavel.auth.presenter.FourthScreenPresenter_MembersInjector;
import ru.midavel.auth.presenter.RegistrationPresenter;
import ru.midavel.auth.presenter.RestorePasswordPresenter;
import ru.midavel.auth.presenter.StartScreenPresenter;
import ru.midavel.auth.presenter.StartScreenPresenter_MembersInjector;
import ru.midavel.auth.presenter.ThirdScreenPresenter_MembersInjector;
import ru.midavel.calculator.presenter.CalculatorPresenter;
import ru.midavel.calculator.presenter.ResourcesHolder_MembersInjector;
import ru.midavel.chat.attachments2.ImageSharePresenter;
import ru.midavel.chat.interactor.AttachmentRepository;
import ru.midavel.company.projects.CompanyProjectsPresenter;
import ru.midavel.controller.base.BaseController;
import ru.midavel.countdown.CountdownPresenter;
import ru.midavel.d.id.FileStorage;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.ServiceControl;
import ru.midavel.data2.LogStore;
import ru.midavel.di.account.AccountMembersInjector;
import ru.midavel.di.account.ConsolidatedPaymentsPresenter;
import ru.midavel.di.account.EditPaymentPresenter;
import ru.midavel.di.account.GlobalEstimatePresenter;
import ru.midavel.di.account.PaymentMembersInjector;
import ru.midavel.di.account.PaymentRegisterPresenter;
import ru.midavel.di.account.ProfileMembersInjector;
import ru.midavel.di.account.ProjectPaymentPresenter;
import ru.midavel.di.account.ReceiptMembersInjector;
import ru.midavel.di.account.SubscriptionMembersInjector;
import ru.midavel.di.profile.EditProfilePresenter;
import ru.midavel.di.profile.PasswordMembersInjector;
import ru.midavel.di.profile.ProfileEditMembersInjector;
import ru.midavel.di.profile.ProfileEditScreen;
import ru.midavel.di.profile.ProfileMainPresenter;
import ru.midavel.di.profile.ProfileNameEditMembersInjector;
import ru.midavel.di.profile.ProfileNameEditScreen;
import ru.midavel.di.profile.SecurityMembersInjector;
import ru.midavel.di.settings.SubscriptionPresenter;
import ru.midavel.directory.presenter.ProjectPresenter_MembersInjector;
import ru.midavel.directory.presenter.ProjectStepsPresenter;
import ru.midavel.download.DownloadTracker;
import ru.midavel.equipment.move.ContentMembersInjector;
import ru.midavel.equipment.move.EquipmentLogPresenter;
import ru.midavel.equipment.move.EquipmentPresenter;
import ru.midavel.equipment.move.FooterMembersInjector;
import ru.midavel.equipment.move.HeaderMembersInjector;
import ru.midavel.equipment.move.MoveEquipmentPresenter;
import ru.midavel.equipment.move.RowMembersInjector;
import ru.midavel.equipment.move.SummaryMembersInjector;
import ru.midavel.equipment.move.ToolPresenter;
import ru.midavel.equipment.move.WarehousePresenter;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.estimate.presenter.EstimateCreatePresenter;
import ru.midavel.estimate.presenter.EstimateInfoPresenter;
import ru.midavel.estimate.presenter.EstimatePresenter;
import ru.midavel.estimate.presenter.PhotoUploadPresenter;
import ru.midavel.estimate.presenter.ProjectEstimatePresenter;
import ru.midavel.estimate.presenter.ScanPresenter;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.estimate6.EstimateLoader;
import ru.midavel.estimate6.ExtendedEstimateLoader;
import ru.midavel.format.ApiConfig;
import ru.midavel.g.estimate.EstimateRepository;
import ru.midavel.inject.ImagePickerPresenter;
import ru.midavel.inject.PageComponentInjector;
import ru.midavel.inject.ScreenMembersInjector;
import ru.midavel.inject.SessionPresenter;
import ru.midavel.inject.SettingsMembersInjector;
import ru.midavel.itemsearch.ItemsSearchPresenter;
import ru.midavel.k.estimate.ReceiptEstimatePresenter;
import ru.midavel.k.scan.QrScanPresenter;
import ru.midavel.presenter.CommentPresenter;
import ru.midavel.presenter.CreateProjectPresenter;
import ru.midavel.presenter.MarkerPresenter;
import ru.midavel.presenter.ProjectDetailsPresenter;
import ru.midavel.presenter.UrlPresenter;
import ru.midavel.presenter.dashboard.DashboardPresenter;
import ru.midavel.presenter.dashboard.ProfilePresenter_MembersInjector;
import ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter;
import ru.midavel.presenter.estimate3.DetailMembersInjector;
import ru.midavel.presenter.estimate3.NewEstimatePresenter;
import ru.midavel.projects.search.ProjectSearchPresenter;
import ru.midavel.repository.sync.StatisticsRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;
import ru.midavel.settings.SyncSession;
import ru.midavel.settings.VersionStore;
import ru.midavel.util2.TempImageCache;

/**
 * The component the controllers inject from: its getters read the application graph, and each
 * inject sets the injectable fields of the presenter (or controller) passed in, from the same
 * graph. Presenters with a generated members injector go through it; the others get their fields
 * set here, as a generated component does.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Every dependency handed out by this class is read from here, either at once in the
   * hand-written injects or later through the method references the injectors hold.
   */
  private final AppComponentBase base;

  /**
   * These members injectors are created once per component and reused for every inject call of
   * their presenter type. The generated class picked in the constructor need not share the
   * presenter's name; the field's generic type is what ties it to its inject overload.
   */
  private final MembersInjector<CalculatorPresenter> calculatorPresenterInjector;
  private final MembersInjector<ConsolidatedPaymentsPresenter> consolidatedPaymentsPresenterInjector;
  private final MembersInjector<DashboardPresenter> dashboardPresenterInjector;
  private final MembersInjector<EditPaymentPresenter> editPaymentPresenterInjector;
  private final MembersInjector<EditProfilePresenter> editProfilePresenterInjector;
  private final MembersInjector<EquipmentLogPresenter> equipmentLogPresenterInjector;
  private final MembersInjector<EquipmentPresenter> equipmentPresenterInjector;
  private final MembersInjector<GlobalEstimatePresenter> globalEstimatePresenterInjector;
  private final MembersInjector<ImagePickerPresenter> imagePickerPresenterInjector;
  private final MembersInjector<MoveEquipmentPresenter> moveEquipmentPresenterInjector;
  private final MembersInjector<NewEstimatePresenter> newEstimatePresenterInjector;
  private final MembersInjector<PaymentRegisterPresenter> paymentRegisterPresenterInjector;
  private final MembersInjector<ProfileEditScreen> profileEditScreenInjector;
  private final MembersInjector<ProfileMainPresenter> profileMainPresenterInjector;
  private final MembersInjector<ProfileNameEditScreen> profileNameEditScreenInjector;
  private final MembersInjector<ProjectPaymentPresenter> projectPaymentPresenterInjector;
  private final MembersInjector<ProjectStepsPresenter> projectStepsPresenterInjector;
  private final MembersInjector<RegistrationPresenter> registrationPresenterInjector;
  private final MembersInjector<RestorePasswordPresenter> restorePasswordPresenterInjector;
  private final MembersInjector<SessionPresenter> sessionPresenterInjector;
  private final MembersInjector<StartScreenPresenter> startScreenPresenterInjector;
  private final MembersInjector<SubscriptionPresenter> subscriptionPresenterInjector;
  private final MembersInjector<ToolPresenter> toolPresenterInjector;
  private final MembersInjector<WarehousePresenter> warehousePresenterInjector;

  /**
   * Building the injectors calls none of base's getters, because a method reference such as
   * base::getResources only runs when an injector asks it for a value. So base must be fully
   * usable by the first inject call, not by construction time.
   */
  public AppComponentImpl(AppComponentBase base) {
    this.base = base;
    // CalculatorPresenter's injector is given a single provider, for Resources.
    this.calculatorPresenterInjector =
        ResourcesHolder_MembersInjector.create(base::getResources);
    // The four payment-related injectors (here and for EditPayment, PaymentRegister and
    // ProjectPayment) are each given the same three providers in the same order: operations, data,
    // schedulers.
    this.consolidatedPaymentsPresenterInjector =
        PaymentMembersInjector.create(base::getOperationRepository, base::getDataRepository, base::getSchedulersProvider);
    // Arguments to create are positional and must follow the order of the chosen injector's create
    // signature; this one takes schedulers, dashboard, profile and error messages.
    this.dashboardPresenterInjector =
        ProfilePresenter_MembersInjector.create(base::getSchedulersProvider, base::getDashboardRepository, base::getProfileRepository, base::getErrorMessageProvider);
    this.editPaymentPresenterInjector =
        ProfileMembersInjector.create(base::getOperationRepository, base::getDataRepository, base::getSchedulersProvider);
    // EditProfilePresenter gets only the profile repository and edit commands;
    // ProfileMainPresenter below gets the same two plus schedulers and auth.
    this.editProfilePresenterInjector =
        PasswordMembersInjector.create(base::getProfileRepository, base::getEditCommands);
    // The equipment presenters (log, equipment, move, tool, warehouse) all take StorageRepository,
    // but each injector wants a different set and order of the other providers.
    this.equipmentLogPresenterInjector =
        SummaryMembersInjector.create(base::getStorageRepository, base::getSchedulersProvider);
    this.equipmentPresenterInjector =
        ContentMembersInjector.create(base::getErrorMessageProvider, base::getStorageRepository);
    // GlobalEstimatePresenter is given five providers, including ReceiptSaver, which no other
    // injection here uses.
    this.globalEstimatePresenterInjector =
        AccountMembersInjector.create(base::getErrorMessageProvider, base::getSchedulersProvider, base::getReceiptSaver, base::getSyncRepository, base::getDataRepository);
    // ImagePickerPresenter is the one injection in this class that receives the AccountLoader
    // binding.
    this.imagePickerPresenterInjector =
        SettingsMembersInjector.create(base::getAccountLoader, base::getSchedulersProvider, base::getResources);
    this.moveEquipmentPresenterInjector =
        RowMembersInjector.create(base::getStorageRepository, base::getErrorMessageProvider);
    this.newEstimatePresenterInjector =
        DetailMembersInjector.create(base::getErrorMessageProvider, base::getDataRepository, base::getSchedulersProvider);
    this.paymentRegisterPresenterInjector =
        ReceiptMembersInjector.create(base::getOperationRepository, base::getDataRepository, base::getSchedulersProvider);
    // ProfileEditScreen and ProfileNameEditScreen (and the registration and password-restore
    // presenters below) all take the same pair: error messages, then the profile repository.
    this.profileEditScreenInjector =
        ProfileEditMembersInjector.create(base::getErrorMessageProvider, base::getProfileRepository);
    this.profileMainPresenterInjector =
        SecurityMembersInjector.create(base::getProfileRepository, base::getEditCommands, base::getSchedulersProvider, base::getAuthRepository);
    this.profileNameEditScreenInjector =
        ProfileNameEditMembersInjector.create(base::getErrorMessageProvider, base::getProfileRepository);
    this.projectPaymentPresenterInjector =
        SubscriptionMembersInjector.create(base::getOperationRepository, base::getDataRepository, base::getSchedulersProvider);
    // ProjectStepsPresenter takes the longest list, six providers, among them
    // TransactionRepository and ZeroDataMapper.
    this.projectStepsPresenterInjector =
        ProjectPresenter_MembersInjector.create(base::getErrorMessageProvider, base::getZeroDataMapper, base::getTransactionRepository, base::getDataRepository, base::getSchedulersProvider, base::getSyncRepository);
    this.registrationPresenterInjector =
        ThirdScreenPresenter_MembersInjector.create(base::getErrorMessageProvider, base::getProfileRepository);
    this.restorePasswordPresenterInjector =
        FourthScreenPresenter_MembersInjector.create(base::getErrorMessageProvider, base::getProfileRepository);
    // The session presenter combines sync, session, version, update-banner and edit-command
    // bindings.
    this.sessionPresenterInjector =
        ScreenMembersInjector.create(base::getSyncRepository, base::getSyncSession, base::getVersionStore, base::getUpdateBannerRepository, base::getEditCommands);
    // base::isEnabled stands for a Boolean provider; the primitive result is boxed each time the
    // injector reads it.
    this.startScreenPresenterInjector =
        StartScreenPresenter_MembersInjector.create(base::getErrorMessageProvider, base::getAuthRepository, base::getNotePresenter, base::getSyncSession, base::isEnabled);
    // Fully qualified because ru.midavel.inject.SettingsMembersInjector is imported under the same
    // simple name and serves the image picker.
    this.subscriptionPresenterInjector =
        ru.midavel.di.settings.SettingsMembersInjector.create(base::getProfileRepository, base::getBillingService);
    this.toolPresenterInjector =
        FooterMembersInjector.create(base::getStorageRepository, base::getResources, base::getErrorMessageProvider, base::getSchedulersProvider, base::getTempImageCache);
    this.warehousePresenterInjector =
        HeaderMembersInjector.create(base::getErrorMessageProvider, base::getZeroDataMapper, base::getStorageRepository, base::getSchedulersProvider, base::getResources);
  }

  @Override
  public void inject(BaseController instance) {
    // BaseController declares no injected fields.
  }

  /**
   * Builds a new EstimateRepository on every call over the shared sync repository and estimate
   * API, so each QR-scan presenter gets its own instance of it. These direct field writes need the
   * presenter fields to be public, since every presenter lives outside this package.
   */
  @Override
  public void inject(QrScanPresenter instance) {
    instance.qrCodeScannerInteractor = new EstimateRepository(base.getSyncRepository(), base.getEstimateApi());
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
  }

  /**
   * The work-estimate use case is filled from ExtendedEstimateLoader and the purchase-estimate use
   * case from EstimateLoader; these are two different bindings.
   */
  @Override
  public void inject(ReceiptEstimatePresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.workEstimateAddReceiptUseCase = base.getExtendedEstimateLoader();
    instance.purchaseEstimateAddReceiptUseCase = base.getEstimateLoader();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
  }

  /**
   * The preferences field receives the SyncSession binding, the same object StartScreen and the
   * session presenter get through their injectors.
   */
  @Override
  public void inject(CountdownPresenter instance) {
    instance.preferences = base.getSyncSession();
  }

  /**
   * Overloads whose body only calls injectMembers let the injector from the constructor decide
   * which fields are filled; changing what such a presenter receives means changing that
   * constructor line.
   */
  @Override
  public void inject(SessionPresenter instance) {
    sessionPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ImagePickerPresenter instance) {
    imagePickerPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(StartScreenPresenter instance) {
    startScreenPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(RegistrationPresenter instance) {
    registrationPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(RestorePasswordPresenter instance) {
    restorePasswordPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(CalculatorPresenter instance) {
    calculatorPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(DashboardPresenter instance) {
    dashboardPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProjectStepsPresenter instance) {
    projectStepsPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(EquipmentPresenter instance) {
    equipmentPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(WarehousePresenter instance) {
    warehousePresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(MoveEquipmentPresenter instance) {
    moveEquipmentPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(EquipmentLogPresenter instance) {
    equipmentLogPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ToolPresenter instance) {
    toolPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(NewEstimatePresenter instance) {
    newEstimatePresenterInjector.injectMembers(instance);
  }

  /**
   * ImageSharePresenter gets image storage, schedulers and the temp image cache; it takes no data
   * or error bindings.
   */
  @Override
  public void inject(ImageSharePresenter instance) {
    instance.imageManager = base.getImageFileStore();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.tmpFilesManager = base.getTempImageCache();
  }

  /**
   * supplyRequestInteractor is filled from StatisticsRepository and globalEstimateInteractor from
   * SyncRepository.
   */
  @Override
  public void inject(CreatingSupplyRequestPresenter instance) {
    instance.supplyRequestInteractor = base.getStatisticsRepository();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
    instance.globalEstimateInteractor = base.getSyncRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
  }

  @Override
  public void inject(ItemsSearchPresenter instance) {
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.projectInteractor = base.getDataRepository();
    instance.resources = base.getResources();
  }

  /**
   * Across the hand-written injects each field name always maps to the same binding:
   * projectInteractor to DataRepository, companyInteractor to DashboardRepository,
   * globalEstimateInteractor to SyncRepository, defaultErrorMessageFactory to
   * ErrorMessageProvider, tmpFilesManager to TempImageCache and locationInteractor to
   * LocationSource.
   */
  @Override
  public void inject(EstimateCreatePresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.companyInteractor = base.getDashboardRepository();
    instance.globalEstimateInteractor = base.getSyncRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
    instance.resources = base.getResources();
  }

  /**
   * EstimateInfoPresenter gets no error message factory, unlike EstimateCreatePresenter above.
   */
  @Override
  public void inject(EstimateInfoPresenter instance) {
    instance.companyInteractor = base.getDashboardRepository();
    instance.projectInteractor = base.getDataRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.globalEstimateInteractor = base.getSyncRepository();
  }

  @Override
  public void inject(ScanPresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.globalEstimateInteractor = base.getSyncRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.resources = base.getResources();
  }

  @Override
  public void inject(PhotoUploadPresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.resources = base.getResources();
    instance.tmpFilesManager = base.getTempImageCache();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
  }

  @Override
  public void inject(EstimatePresenter instance) {
    // Here the SyncRepository binding goes into a field named estimateInteractor rather than
    // globalEstimateInteractor.
    instance.estimateInteractor = base.getSyncRepository();
    instance.projectInteractor = base.getDataRepository();
  }

  @Override
  public void inject(ProjectEstimatePresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    // estimateListInteractor is filled from DashboardRepository, the same binding other presenters
    // hold as companyInteractor.
    instance.estimateListInteractor = base.getDashboardRepository();
    instance.globalEstimateInteractor = base.getSyncRepository();
  }

  @Override
  public void inject(SubscriptionPresenter instance) {
    subscriptionPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ConsolidatedPaymentsPresenter instance) {
    consolidatedPaymentsPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProjectPaymentPresenter instance) {
    projectPaymentPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(EditPaymentPresenter instance) {
    editPaymentPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(PaymentRegisterPresenter instance) {
    paymentRegisterPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(GlobalEstimatePresenter instance) {
    globalEstimatePresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileNameEditScreen instance) {
    profileNameEditScreenInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileEditScreen instance) {
    profileEditScreenInjector.injectMembers(instance);
  }

  @Override
  public void inject(EditProfilePresenter instance) {
    editProfilePresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(ProfileMainPresenter instance) {
    profileMainPresenterInjector.injectMembers(instance);
  }

  @Override
  public void inject(CreateProjectPresenter instance) {
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.projectInteractor = base.getDataRepository();
    instance.companyInteractor = base.getDashboardRepository();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
  }

  /**
   * ProjectDetailsPresenter takes the most hand-written fields, seven, including both
   * ZeroDataMapper and ErrorMessageProvider.
   */
  @Override
  public void inject(ProjectDetailsPresenter instance) {
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.tmpFilesManager = base.getTempImageCache();
    instance.defaultErrorZeroDataFactory = base.getZeroDataMapper();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
    instance.locationInteractor = base.getLocationSource();
    instance.projectInteractor = base.getDataRepository();
    instance.globalEstimateInteractor = base.getSyncRepository();
  }

  @Override
  public void inject(UrlPresenter instance) {
    // url (String) is not a graph binding: the presenter gets it from its screen.
    PageComponentInjector.injectNavigator(instance, base::getErrorMessageProvider);
    // Each PageComponentInjector call is given one provider, so the binding is read when that
    // injector asks for it, not at this line.
    PageComponentInjector.injectPreferences(instance, base::getDataRepository);
    PageComponentInjector.injectThemes(instance, base::getSchedulersProvider);
  }

  @Override
  public void inject(MarkerPresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
    instance.locationInteractor = base.getLocationSource();
    instance.defaultErrorMessageFactory = base.getErrorMessageProvider();
  }

  /**
   * Gets exactly the same three PageComponentInjector calls and providers as UrlPresenter.
   */
  @Override
  public void inject(CommentPresenter instance) {
    PageComponentInjector.injectNavigator(instance, base::getErrorMessageProvider);
    PageComponentInjector.injectPreferences(instance, base::getDataRepository);
    PageComponentInjector.injectThemes(instance, base::getSchedulersProvider);
  }

  /**
   * ProjectSearchPresenter needs only data and schedulers.
   */
  @Override
  public void inject(ProjectSearchPresenter instance) {
    instance.projectInteractor = base.getDataRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
  }

  @Override
  public void inject(CompanyProjectsPresenter instance) {
    instance.companyInteractor = base.getDashboardRepository();
    instance.projectInteractor = base.getDataRepository();
    instance.schedulersProvider = base.getSchedulersProvider();
  }

  /**
   * Each getter below forwards to base unchanged, so this component and base hand out the same
   * binding; whether that is one shared object or a new one per call is decided by base. Only the
   * bindings AppComponent declares are forwarded here, and other base getters such as
   * getMessageApi stay reachable only through base.
   */
  @Override
  public ExtendedEstimateLoader getExtendedEstimateLoader() {
    return base.getExtendedEstimateLoader();
  }

  @Override
  public TransactionRepository getTransactionRepository() {
    return base.getTransactionRepository();
  }

  @Override
  public ErrorMessageProvider getErrorMessageProvider() {
    return base.getErrorMessageProvider();
  }

  @Override
  public ProfileRepository getProfileRepository() {
    return base.getProfileRepository();
  }

  @Override
  public ApiConfig.Environment getEnvironment() {
    return base.getEnvironment();
  }

  @Override
  public ZeroDataMapper getZeroDataMapper() {
    return base.getZeroDataMapper();
  }

  @Override
  public AttachmentRepository getAttachmentRepository() {
    return base.getAttachmentRepository();
  }

  @Override
  public StatisticsRepository getStatisticsRepository() {
    return base.getStatisticsRepository();
  }

  @Override
  public DownloadTracker getDownloadTracker() {
    return base.getDownloadTracker();
  }

  @Override
  public EstimateDownloader getEstimateDownloader() {
    return base.getEstimateDownloader();
  }

  @Override
  public ServiceControl getServiceControl() {
    return base.getServiceControl();
  }

  @Override
  public AuthRepository getAuthRepository() {
    return base.getAuthRepository();
  }

  @Override
  public SyncSession getSyncSession() {
    return base.getSyncSession();
  }

  @Override
  public EstimateUserApi getEstimateUserApi() {
    return base.getEstimateUserApi();
  }

  @Override
  public LogStore getLogStore() {
    return base.getLogStore();
  }

  @Override
  public SchedulersProvider getSchedulersProvider() {
    return base.getSchedulersProvider();
  }

  @Override
  public EstimateApi getEstimateApi() {
    return base.getEstimateApi();
  }

  @Override
  public Resources getResources() {
    return base.getResources();
  }

  @Override
  public FileStorage getFileStorage() {
    return base.getFileStorage();
  }

  /**
   * Returned as a boxed Boolean while base returns a primitive boolean, so the value is autoboxed
   * on each call.
   */
  @Override
  public Boolean isEnabled() {
    return base.isEnabled();
  }

  @Override
  public VersionStore getVersionStore() {
    return base.getVersionStore();
  }

  @Override
  public DownloadApi getDownloadApi() {
    return base.getDownloadApi();
  }

  @Override
  public TempImageCache getTempImageCache() {
    return base.getTempImageCache();
  }

  @Override
  public ReceiptSaver getReceiptSaver() {
    return base.getReceiptSaver();
  }

  /**
   * The DataRepository binding, which most hand-written injects above store as projectInteractor.
   */
  @Override
  public DataRepository getDataRepository() {
    return base.getDataRepository();
  }

  @Override
  public EstimateLoader getEstimateLoader() {
    return base.getEstimateLoader();
  }

  /**
   * The SyncRepository binding that the injects above store as globalEstimateInteractor or
   * estimateInteractor.
   */
  @Override
  public SyncRepository getSyncRepository() {
    return base.getSyncRepository();
  }

  /**
   * The last forwarding getter; like the others it keeps no copy and asks base on every call.
   */
  @Override
  public Context getContext() {
    return base.getContext();
  }

}
