/*
 * Wires the application's object graph. initialize turns each module and factory into a Provider
 * field, and every accessor and inject method then just reads from those providers. A provider
 * wrapped in DoubleCheck builds its object on the first get and returns that same object
 * afterwards; an unwrapped one runs its factory on each get. Data flows from AppModule's Context
 * through persistence and network modules into two HTTP stacks, one for the auth API and one with
 * auth and signature handling for most other APIs, and the repositories are built on top of those
 * stacks. Instances come only from builder(), which requires an AppModule.
 */
package ru.midavel.core;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import ru.midavel.activity.MainActivity;
import ru.midavel.activity.MainActivityInjector;
import ru.midavel.data2.LogStore;
import ru.midavel.data2.billing.BillingService;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.base.BaseApplication;
import ru.midavel.format.ApiConfig;
import ru.midavel.download.DownloadTracker;
import ru.midavel.d.id.FileStorage;
import ru.midavel.d.id.ImageStore;
import ru.midavel.d.id.Labeled;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.NotePresenterProvider;
import ru.midavel.data.repository.AccountLoader;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.data.repository.LocationSource;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.ServiceControl;
import ru.midavel.data.repository.StorageRepository;
import ru.midavel.data.repository.edit.EditCommands;
import ru.midavel.repository.sync.OperationRepository;
import ru.midavel.repository.sync.StatisticsRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.chat.interactor.AttachmentRepository;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.storage.Storage;
import ru.midavel.provider.ItemProvider;
import ru.midavel.settings.SyncSession;
import ru.midavel.settings.VersionStore;
import ru.midavel.estimate6.EstimateLoader;
import ru.midavel.estimate6.ExtendedEstimateLoader;
import ru.midavel.api.AuthApi;
import ru.midavel.api.BannerApi;
import ru.midavel.api.CompanyHomeApi;
import ru.midavel.api.DirectoryApi;
import ru.midavel.api.DownloadApi;
import ru.midavel.api.EquipmentApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.EstimateUserApi;
import ru.midavel.api.MessageApi;
import ru.midavel.api.ProjectApi;
import ru.midavel.api.UserApi;
import ru.midavel.di.module.ApiClientFactory;
import ru.midavel.di.module.OrderApiProvider;
import ru.midavel.di.module.AuthUrlFactory;
import ru.midavel.di.module.SearchApiProvider;
import ru.midavel.di.module.BaseUrlFactory;
import ru.midavel.di.module.ClientIdFactory;
import ru.midavel.di.module.ClientSecretFactory;
import ru.midavel.di.module.InvoiceApiProvider;
import ru.midavel.di.module.ContextProvider;
import ru.midavel.di.module.SettingsApiProvider;
import ru.midavel.di.module.CartApiProvider;
import ru.midavel.di.module.DownloadServiceProvider;
import ru.midavel.di.module.ReportApiProvider;
import ru.midavel.di.module.StorageRepositoryFactory;
import ru.midavel.di.module.AccountApiProvider;
import ru.midavel.di.module.CatalogApiProvider;
import ru.midavel.di.module.FeatureFlagProvider;
import ru.midavel.di.module.GsonFactory;
import ru.midavel.di.module.LoggingInterceptorFactory;
import ru.midavel.di.module.ProductApiProvider;
import ru.midavel.di.module.NetworkClientProvider;
import ru.midavel.di.module.NetworkModule;
import ru.midavel.di.module.OkHttpClientFactory;
import ru.midavel.di.module.NotificationApiProvider;
import ru.midavel.di.module.RetrofitFactory;
import ru.midavel.di.module.ServiceModule;
import ru.midavel.di.module.SignatureInterceptorFactory;
import ru.midavel.di.module.SessionStoreProvider;
import ru.midavel.di.module.UserApiProvider;
import ru.midavel.api2.AuthInterceptor;
import ru.midavel.api2.AuthInterceptorFactory;
import ru.midavel.api2.ErrorInterceptor;
import ru.midavel.api2.EstimateDownloader;
import ru.midavel.api2.UserAgentInterceptor;
import ru.midavel.api.connectivity.ConnectivityChecker;
import ru.midavel.notify.NotificationHelper;
import ru.midavel.util2.TempImageCache;
import ru.midavel.update.banner.UpdateBannerRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.n.imaging.ImageFileStore;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class DaggerAppComponent implements AppComponentBase {
  private Provider<Context> context;

  private Provider<Resources> resources;

  private Provider<FileStorage> fileStorage;

  private Provider<Labeled> labeled;

  private Provider<ImageStore> imageStore;

  private Provider<ReceiptSaver> receiptSaver;

  private Provider<TempImageCache> tempImageCache;

  private Provider<ImageFileStore> imageFileStore;

  private Provider<NotificationHelper> notificationHelper;

  /**
   * Read both as a constructor argument of the HTTP clients and of the feature-flag provider, and
   * exposed unboxed through isEnabled.
   */
  private Provider<Boolean> enabledFlag;

  private Provider<ApiConfig> apiConfig;

  /**
   * Feeds authUrl, baseUrl, clientId and clientSecret, so all four follow the environment derived
   * from the VersionStore.
   */
  private Provider<ApiConfig.Environment> environment;

  private Provider<VersionStore> versionStore;

  private Provider<String> baseUrl;

  private Provider<ConnectivityChecker> connectivityChecker;

  private Provider<String> authUrl;

  private Provider<UserAgentInterceptor> userAgentInterceptor;

  private Provider<ErrorInterceptor> errorInterceptor;

  private Provider<com.ihsanbal.logging.LoggingInterceptor> loggingInterceptor;

  /**
   * First of two HTTP clients: it has the error, user-agent and logging interceptors but no auth
   * interceptor or authenticator, and only the auth Retrofit uses it.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClient;

  private Provider<com.google.gson.Gson> gson;

  /**
   * Three Retrofit providers exist: retrofit on authUrl for the auth API, networkClient on baseUrl
   * for most APIs, and defaultRetrofit for downloads.
   */
  private Provider<retrofit2.Retrofit> retrofit;

  private Provider<AuthApi> authApi;

  private Provider<Storage> storage;

  private Provider<NotePresenter> notePresenterProvider;

  private Provider<String> clientId;

  private Provider<String> clientSecret;

  private Provider<AuthRepository> authRepository;

  private Provider<BillingService> billingService;

  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<SyncSession> syncSession;

  private Provider<AuthInterceptor> authInterceptor;

  /**
   * Typed as an OkHttp Authenticator, which OkHttp consults when a response demands
   * authentication, rather than an interceptor that sees every request.
   */
  private Provider<okhttp3.Authenticator> signatureInterceptor;

  /**
   * Second HTTP client: it carries the same logging, error and user-agent interceptors as
   * okHttpClient plus authInterceptor and the authenticator.
   */
  private Provider<okhttp3.OkHttpClient> apiClient;

  private Provider<retrofit2.Retrofit> networkClient;

  private Provider<retrofit2.Retrofit> defaultRetrofit;

  private Provider<UserApi> userApi;

  private Provider<EstimateUserApi> estimateUserApi;

  private Provider<ProjectApi> projectApi;

  private Provider<DirectoryApi> directoryApi;

  private Provider<CompanyHomeApi> companyHomeApi;

  private Provider<EquipmentApi> equipmentApi;

  private Provider<MessageApi> messageApi;

  private Provider<DownloadApi> downloadApi;

  private Provider<DashboardRepository> dashboardRepository;

  private Provider<ProfileRepository> profileRepository;

  private Provider<DataRepository> dataRepository;

  private Provider<ServiceControl> serviceControl;

  private Provider<SyncRepository> syncRepository;

  private Provider<AccountLoader> accountLoader;

  private Provider<LocationSource> locationSource;

  private Provider<OperationRepository> operationRepository;

  private Provider<AttachmentRepository> attachmentRepository;

  private Provider<StorageRepository> storageRepository;

  private Provider<StatisticsRepository> statisticsRepository;

  private Provider<SchedulersProvider> schedulersProvider;

  private Provider<ItemProvider> itemProvider;

  private Provider<LogStore> logStore;

  private Provider<EstimateApi> estimateApi;

  private Provider<EstimateDownloader> estimateDownloader;

  private Provider<ErrorMessageProvider> errorMessageProvider;

  private Provider<ZeroDataMapper> zeroDataMapper;

  private Provider<BannerApi> bannerApi;

  private Provider<UpdateBannerRepository> updateBannerRepository;

  private Provider<String> appVersionName;

  private Provider<DownloadTracker> downloadTracker;

  private Provider<ExtendedEstimateLoader> extendedEstimateLoader;

  private Provider<EditCommands> editCommands;

  private Provider<EstimateLoader> estimateLoader;

  private Provider<TransactionRepository> transactionRepository;

  /**
   * Constructing the component only builds provider objects; module methods run later, when
   * something first asks a provider for its value.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because each create call captures the current value of the provider fields
   * passed to it. A field must be assigned before any later line passes it; one still null at that
   * moment would make the capturing factory throw NullPointerException on its first get.
   */
  private void initialize(final Builder builder) {
    // Assigned first because the MainActivity injector further down needs it; memoized, so every
    // consumer sees one billing service.
    this.billingService = DoubleCheck.provider(BillingServiceFactory.create(builder.domainModule));
    this.enabledFlag = DefaultFlagFactory.create(builder.appModuleProviders);
    // Not memoized: every get recomputes the config from the flag provider, and authUrl, baseUrl,
    // clientId and clientSecret each read it that way.
    this.apiConfig = FeatureFlagProvider.create(builder.networkModule, enabledFlag);
    this.context = ContextFactory.create(builder.appModule);
    this.versionStore =
        DoubleCheck.provider(VersionStoreFactory.create(builder.persistenceModule, context));
    // retrofit and networkClient are memoized, so whatever URL the environment gave them on first
    // use stays for the life of this component.
    this.environment = EnvironmentFactory.create(builder.appModuleProviders, versionStore);
    this.authUrl =
        AuthUrlFactory.create(builder.networkModule, apiConfig, environment);
    // Fully qualified because this package has its own StorageFactory, which the unqualified name
    // in the storage line below resolves to.
    this.connectivityChecker =
        ru.midavel.di.module.StorageFactory.create(builder.networkModule, context);
    // Memoized and passed to both HTTP clients, so the two stacks share one error interceptor and
    // one connectivity checker behind it.
    this.errorInterceptor =
        DoubleCheck.provider(
            StorageRepositoryFactory.create(builder.networkModule, connectivityChecker));
    this.userAgentInterceptor = SessionStoreProvider.create(builder.networkModule);
    this.loggingInterceptor =
        LoggingInterceptorFactory.create(builder.networkModule);
    this.okHttpClient =
        DoubleCheck.provider(
            OkHttpClientFactory.create(builder.networkModule, enabledFlag,
                    errorInterceptor, userAgentInterceptor, loggingInterceptor));
    this.gson = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Built on authUrl and the first client; its only consumer is authApi, so auth calls never
    // pass through the second client's authenticator.
    this.retrofit =
        DoubleCheck.provider(
            RetrofitFactory.create(builder.networkModule, authUrl, okHttpClient, gson));
    this.authApi =
        OrderApiProvider.create(builder.serviceModule, retrofit);
    // Uses this package's StorageFactory; memoized, so one Storage backs both
    // notePresenterProvider and getNotePresenter.
    this.storage = DoubleCheck.provider(StorageFactory.create(builder.persistenceModule, context));
    this.notePresenterProvider = NotePresenterProvider.create(storage);
    this.clientId =
        ClientIdFactory.create(builder.networkModule, apiConfig, environment);
    this.clientSecret =
        ClientSecretFactory.create(builder.networkModule, apiConfig, environment);
    // Memoized and built from authApi, the note presenter provider and the client id and secret;
    // mainActivityInjector, signatureInterceptor, profileRepository, serviceControl and
    // estimateDownloader all reuse this one instance.
    this.authRepository =
        DoubleCheck.provider(AuthRepositoryFactory.create(builder.domainModule, authApi,
                notePresenterProvider, clientId, clientSecret));
    // Shares the memoized gson with both Retrofit clients, so one Gson configuration governs
    // network and session data.
    this.syncSession = DoubleCheck.provider(ClientFactory.create(builder.persistenceModule, context, gson));
    // Holds providers rather than values, so billing service, auth repository and sync session are
    // resolved only when an activity is injected.
    this.mainActivityInjector =
        MainActivityInjector.create(billingService, authRepository, syncSession);
    this.resources = ResourcesFactory.create(builder.appModule, context);
    this.notificationHelper =
        DoubleCheck.provider(NotificationHelperFactory.create(builder.appModule));
    this.baseUrl =
        BaseUrlFactory.create(builder.networkModule, apiConfig, environment);
    this.authInterceptor =
        AuthInterceptorFactory.create(notePresenterProvider);
    // Built from authApi, which sits on the first client, so any request it sends cannot trigger
    // this same authenticator again.
    this.signatureInterceptor =
        SignatureInterceptorFactory.create(builder.networkModule, authApi,
                authRepository, clientId, clientSecret);
    this.apiClient =
        DoubleCheck.provider(ApiClientFactory.create(builder.networkModule, enabledFlag,
                loggingInterceptor, authInterceptor, errorInterceptor, userAgentInterceptor,
                signatureInterceptor));
    // All of userApi, estimateApi, directoryApi, companyHomeApi, equipmentApi, estimateUserApi,
    // messageApi, projectApi and bannerApi are created from this one Retrofit.
    this.networkClient =
        DoubleCheck.provider(
            NetworkClientProvider.create(builder.networkModule, baseUrl, apiClient, gson));
    this.userApi =
        NotificationApiProvider.create(builder.serviceModule, networkClient);
    this.estimateApi =
        AccountApiProvider.create(builder.serviceModule, networkClient);
    this.directoryApi =
        SettingsApiProvider.create(builder.serviceModule, networkClient);
    this.companyHomeApi =
        InvoiceApiProvider.create(builder.serviceModule, networkClient);
    this.equipmentApi =
        ReportApiProvider.create(builder.serviceModule, networkClient);
    this.estimateUserApi =
        CatalogApiProvider.create(builder.serviceModule, networkClient);
    this.messageApi =
        ProductApiProvider.create(builder.serviceModule, networkClient);
    // Built from the network module alone, without the shared clients, gson or URLs from this
    // graph; downloadApi is its only consumer.
    this.defaultRetrofit = DoubleCheck.provider(ContextProvider.create(builder.networkModule));
    this.downloadApi =
        CartApiProvider.create(builder.serviceModule, defaultRetrofit);
    // Not memoized, unlike most providers here; updateBannerRepository and getSchedulersProvider
    // each obtain the schedulers through a new module call.
    this.schedulersProvider = ServiceFactory.create(builder.schedulersModule);
    // Memoized and shared by receiptSaver, estimateLoader and extendedEstimateLoader, so all three
    // see the same sync state.
    this.syncRepository =
        DoubleCheck.provider(SyncRepositoryFactory.create(builder.domainModule, syncSession));
    this.receiptSaver =
        DoubleCheck.provider(ReceiptSaverFactory.create(builder.estimateListModule, estimateApi,
                syncRepository));
    this.estimateLoader =
        DoubleCheck.provider(EstimateLoaderFactory.create(builder.estimateListModule, estimateApi,
                syncRepository));
    this.extendedEstimateLoader =
        DoubleCheck.provider(ExtendedEstimateLoaderFactory.create(
                builder.estimateListModule, estimateApi, syncRepository));
    this.labeled = DoubleCheck.provider(LabeledFactory.create(builder.storageModule));
    // labeled must exist before this line, and the cache must exist before imageFileStore and
    // attachmentRepository capture it.
    this.tempImageCache =
        DoubleCheck.provider(AppDependencyFactory.create(builder.appModule, context, labeled));
    // Not wrapped in DoubleCheck, unlike the tempImageCache it draws on; the profile, data and
    // storage repositories and getImageFileStore each read it through this provider.
    this.imageFileStore =
        ImageFileStoreFactory.create(builder.appModule, context, tempImageCache);
    this.profileRepository =
        DoubleCheck.provider(ProfileRepositoryFactory.create(builder.domainModule, userApi,
                authRepository, notePresenterProvider, clientId, clientSecret, imageFileStore));
    this.projectApi =
        UserApiProvider.create(builder.serviceModule, networkClient);
    // Created before the data, storage and transaction repositories, which all capture this single
    // memoized dashboard repository.
    this.dashboardRepository =
        DoubleCheck.provider(DashboardRepositoryFactory.create(builder.domainModule, companyHomeApi));
    this.dataRepository =
        DoubleCheck.provider(DataRepositoryFactory.create(builder.domainModule, projectApi,
                imageFileStore, dashboardRepository));
    this.serviceControl =
        DoubleCheck.provider(ServiceControlFactory.create(builder.domainModule, authRepository,
                notePresenterProvider, syncSession));
    // Wrapping in DoubleCheck yields one LogStore per component, whereas
    // AppModuleProviders.createCache returns a new one each time it is called.
    this.logStore =
        DoubleCheck.provider(LogStoreFactory.create(builder.appModuleProviders));
    this.editCommands =
        DoubleCheck.provider(EditCommandsFactory.create(builder.domainModule, userApi, syncSession));
    this.itemProvider =
        DoubleCheck.provider(ItemProviderFactory.create(builder.storageModule));
    this.accountLoader = DoubleCheck.provider(AccountLoaderFactory.create(builder.domainModule,
            itemProvider));
    this.locationSource = DoubleCheck.provider(LocationSourceFactory.create(builder.domainModule,
            context));
    this.operationRepository =
        DoubleCheck.provider(OperationRepositoryFactory.create(builder.domainModule, estimateApi,
                projectApi));
    this.imageStore = DoubleCheck.provider(ImageStoreFactory.create(builder.storageModule, context));
    this.fileStorage = DoubleCheck.provider(FileStorageFactory.create(builder.storageModule, context));
    // imageStore and fileStorage are assigned just above because this repository captures them
    // together with the shared temp image cache.
    this.attachmentRepository =
        DoubleCheck.provider(AttachmentRepositoryFactory.create(builder.domainModule, messageApi, tempImageCache,
                imageStore, fileStorage));
    this.storageRepository =
        DoubleCheck.provider(StorageRepositoryProviderFactory.create(builder.domainModule, equipmentApi,
                dashboardRepository, imageFileStore, fileStorage));
    this.statisticsRepository =
        DoubleCheck.provider(StatisticsRepositoryFactory.create(builder.domainModule, estimateApi));
    // Taken from appModule rather than domainModule, and built from the dashboard repository plus
    // the estimate and directory APIs.
    this.transactionRepository =
        DoubleCheck.provider(TransactionRepositoryFactory.create(builder.appModule, dashboardRepository,
                estimateApi, directoryApi));
    this.bannerApi =
        SearchApiProvider.create(builder.serviceModule, networkClient);
    this.appVersionName = AppVersionNameFactory.create(builder.appModule);
    this.updateBannerRepository =
        DoubleCheck.provider(ContextDependencyFactory.create(builder.appModule, bannerApi,
                schedulersProvider, appVersionName));
    // Not memoized, and built from baseUrl, context and authRepository rather than from any
    // Retrofit provider in this graph.
    this.estimateDownloader =
        DownloadServiceProvider.create(builder.serviceModule, baseUrl, context,
            authRepository);
    this.errorMessageProvider =
        DoubleCheck.provider(ErrorMessageProviderFactory.create(builder.appModule, context));
    this.zeroDataMapper =
        DoubleCheck.provider(ZeroDataMapperFactory.create(builder.appModule));
    this.downloadTracker =
        DoubleCheck.provider(DownloadTrackerFactory.create(builder.appModule, context));
  }

  /**
   * Each accessor just calls get on its provider, so whether two calls return the same object
   * depends only on how initialize wrapped that provider.
   */
  @Override
  public ExtendedEstimateLoader getExtendedEstimateLoader() {
    return extendedEstimateLoader.get();
  }

  @Override
  public TransactionRepository getTransactionRepository() {
    return transactionRepository.get();
  }

  @Override
  public EditCommands getEditCommands() {
    return editCommands.get();
  }

  @Override
  public UpdateBannerRepository getUpdateBannerRepository() {
    return updateBannerRepository.get();
  }

  @Override
  public ImageFileStore getImageFileStore() {
    return imageFileStore.get();
  }

  @Override
  public OperationRepository getOperationRepository() {
    return operationRepository.get();
  }

  @Override
  public SchedulersProvider getSchedulersProvider() {
    return schedulersProvider.get();
  }

  @Override
  public NotificationHelper getNotificationHelper() {
    return notificationHelper.get();
  }

  @Override
  public StorageRepository getStorageRepository() {
    return storageRepository.get();
  }

  @Override
  public MessageApi getMessageApi() {
    return messageApi.get();
  }

  @Override
  public DirectoryApi getDirectoryApi() {
    return directoryApi.get();
  }

  @Override
  public LocationSource getLocationSource() {
    return locationSource.get();
  }

  @Override
  public DashboardRepository getDashboardRepository() {
    return dashboardRepository.get();
  }

  @Override
  public AccountLoader getAccountLoader() {
    return accountLoader.get();
  }

  @Override
  public BillingService getBillingService() {
    return billingService.get();
  }

  @Override
  public ProfileRepository getProfileRepository() {
    return profileRepository.get();
  }

  @Override
  public ApiConfig.Environment getEnvironment() {
    return environment.get();
  }

  @Override
  public ZeroDataMapper getZeroDataMapper() {
    return zeroDataMapper.get();
  }

  @Override
  public AttachmentRepository getAttachmentRepository() {
    return attachmentRepository.get();
  }

  @Override
  public StatisticsRepository getStatisticsRepository() {
    return statisticsRepository.get();
  }

  @Override
  public DownloadTracker getDownloadTracker() {
    return downloadTracker.get();
  }

  @Override
  public EstimateDownloader getEstimateDownloader() {
    return estimateDownloader.get();
  }

  @Override
  public ServiceControl getServiceControl() {
    return serviceControl.get();
  }

  @Override
  public AuthRepository getAuthRepository() {
    return authRepository.get();
  }

  @Override
  public SyncSession getSyncSession() {
    return syncSession.get();
  }

  @Override
  public EstimateUserApi getEstimateUserApi() {
    return estimateUserApi.get();
  }

  @Override
  public LogStore getLogStore() {
    return logStore.get();
  }

  @Override
  public NotePresenter getNotePresenter() {
    // Builds a new NotePresenter on every call directly from the shared Storage, bypassing
    // notePresenterProvider.
    return new NotePresenter(storage.get());
  }

  @Override
  public EstimateApi getEstimateApi() {
    return estimateApi.get();
  }

  @Override
  public Resources getResources() {
    return resources.get();
  }

  @Override
  public FileStorage getFileStorage() {
    return fileStorage.get();
  }

  @Override
  public boolean isEnabled() {
    // Unboxes the flag, so a null value from the provider would throw NullPointerException here.
    return enabledFlag.get().booleanValue();
  }

  @Override
  public VersionStore getVersionStore() {
    return versionStore.get();
  }

  @Override
  public DownloadApi getDownloadApi() {
    return downloadApi.get();
  }

  @Override
  public TempImageCache getTempImageCache() {
    return tempImageCache.get();
  }

  @Override
  public ReceiptSaver getReceiptSaver() {
    return receiptSaver.get();
  }

  @Override
  public DataRepository getDataRepository() {
    return dataRepository.get();
  }

  @Override
  public EstimateLoader getEstimateLoader() {
    return estimateLoader.get();
  }

  @Override
  public SyncRepository getSyncRepository() {
    return syncRepository.get();
  }

  @Override
  public Context getContext() {
    return context.get();
  }

  @Override
  public void inject(BaseApplication application) {
    // Uses a no-op members injector, so this call sets nothing on the application.
    MembersInjectors.noOp().injectMembers(application);
  }

  @Override
  public void inject(MainActivity activity) {
    // Fills the activity's members from the billing service, auth repository and sync session; the
    // activity must call this before using them.
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public ErrorMessageProvider getErrorMessageProvider() {
    return errorMessageProvider.get();
  }

  /**
   * Only appModule can be set from outside; build supplies the other modules with their
   * no-argument constructors.
   */
  public static final class Builder {
    private DomainModule domainModule;

    private AppModuleProviders appModuleProviders;

    private NetworkModule networkModule;

    private AppModule appModule;

    private PersistenceModule persistenceModule;

    private ServiceModule serviceModule;

    private SchedulersModule schedulersModule;

    private EstimateListModule estimateListModule;

    private StorageModule storageModule;

    private Builder() {}

    public AppComponentBase build() {
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (appModuleProviders == null) {
        this.appModuleProviders = new AppModuleProviders();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The one module without a default, since Context, Resources and several factories depend on
      // it; missing it fails with the module's class name in the message.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (schedulersModule == null) {
        this.schedulersModule = new SchedulersModule();
      }
      if (estimateListModule == null) {
        this.estimateListModule = new EstimateListModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      // The component reads the module fields straight from this builder during initialize, so
      // they must all be filled in before this line.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once with NullPointerException; a second call replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
