/*
 * Declares the application-wide dependency contract. Accessor methods hand out shared services:
 * repositories, API interfaces, schedulers, file and image stores, Resources and the Android
 * Context. Inject overloads take an already built controller, presenter or screen and supply what
 * it needs. The interface holds no state, so the implementation decides whether repeated calls
 * return one shared instance or a new one. Callers use the accessors for objects they construct
 * themselves and pass UI objects through the matching inject overload before those objects touch
 * their dependencies.
 */
package ru.midavel.core;

import android.content.Context;
import android.content.res.Resources;

import ru.midavel.data2.LogStore;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.controller.base.BaseController;
import ru.midavel.format.ApiConfig;
import ru.midavel.download.DownloadTracker;
import ru.midavel.d.id.FileStorage;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.ServiceControl;
import ru.midavel.repository.sync.StatisticsRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.chat.interactor.AttachmentRepository;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.settings.SyncSession;
import ru.midavel.settings.VersionStore;
import ru.midavel.estimate6.EstimateLoader;
import ru.midavel.estimate6.ExtendedEstimateLoader;
import ru.midavel.api.DownloadApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.EstimateUserApi;
import ru.midavel.api2.EstimateDownloader;
import ru.midavel.inject.ImagePickerPresenter;
import ru.midavel.inject.SessionPresenter;
import ru.midavel.auth.presenter.RegistrationPresenter;
import ru.midavel.auth.presenter.RestorePasswordPresenter;
import ru.midavel.auth.presenter.StartScreenPresenter;
import ru.midavel.calculator.presenter.CalculatorPresenter;
import ru.midavel.company.projects.CompanyProjectsPresenter;
import ru.midavel.countdown.CountdownPresenter;
import ru.midavel.presenter.dashboard.DashboardPresenter;
import ru.midavel.equipment.move.EquipmentLogPresenter;
import ru.midavel.equipment.move.EquipmentPresenter;
import ru.midavel.equipment.move.MoveEquipmentPresenter;
import ru.midavel.equipment.move.ToolPresenter;
import ru.midavel.equipment.move.WarehousePresenter;
import ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter;
import ru.midavel.presenter.estimate3.NewEstimatePresenter;
import ru.midavel.chat.attachments2.ImageSharePresenter;
import ru.midavel.estimate.presenter.EstimateCreatePresenter;
import ru.midavel.estimate.presenter.EstimateInfoPresenter;
import ru.midavel.estimate.presenter.EstimatePresenter;
import ru.midavel.estimate.presenter.PhotoUploadPresenter;
import ru.midavel.estimate.presenter.ProjectEstimatePresenter;
import ru.midavel.estimate.presenter.ScanPresenter;
import ru.midavel.di.account.ConsolidatedPaymentsPresenter;
import ru.midavel.di.account.EditPaymentPresenter;
import ru.midavel.di.account.GlobalEstimatePresenter;
import ru.midavel.di.account.PaymentRegisterPresenter;
import ru.midavel.di.account.ProjectPaymentPresenter;
import ru.midavel.di.profile.EditProfilePresenter;
import ru.midavel.di.profile.ProfileEditScreen;
import ru.midavel.di.profile.ProfileMainPresenter;
import ru.midavel.di.profile.ProfileNameEditScreen;
import ru.midavel.presenter.CommentPresenter;
import ru.midavel.presenter.CreateProjectPresenter;
import ru.midavel.presenter.MarkerPresenter;
import ru.midavel.presenter.ProjectDetailsPresenter;
import ru.midavel.presenter.UrlPresenter;
import ru.midavel.projects.search.ProjectSearchPresenter;
import ru.midavel.k.scan.QrScanPresenter;
import ru.midavel.k.estimate.ReceiptEstimatePresenter;
import ru.midavel.itemsearch.ItemsSearchPresenter;
import ru.midavel.directory.presenter.ProjectStepsPresenter;
import ru.midavel.di.settings.SubscriptionPresenter;
import ru.midavel.util2.TempImageCache;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.rx.schedulers.SchedulersProvider;

/**
 * An implementation must supply every accessor and every inject overload below, so a new presenter
 * that needs dependencies requires both a new overload here and a matching body in the
 * implementing class.
 */
public interface AppComponent {
    ExtendedEstimateLoader getExtendedEstimateLoader();

    TransactionRepository getTransactionRepository();

    ErrorMessageProvider getErrorMessageProvider();

    /**
     * Java picks among these overloads at compile time from the argument's static type, so a
     * presenter held in a variable of a supertype binds to that supertype's overload rather than
     * its own.
     */
    void inject(BaseController baseController);

    void inject(QrScanPresenter qrScanPresenter);

    void inject(ReceiptEstimatePresenter receiptEstimatePresenter);

    void inject(CountdownPresenter countdownPresenter);

    void inject(SessionPresenter sessionPresenter);

    void inject(ImagePickerPresenter imagePickerPresenter);

    void inject(StartScreenPresenter startScreenPresenter);

    void inject(RegistrationPresenter registrationPresenter);

    void inject(RestorePasswordPresenter restorePasswordPresenter);

    void inject(CalculatorPresenter calculatorPresenter);

    void inject(DashboardPresenter dashboardPresenter);

    void inject(ProjectStepsPresenter projectStepsPresenter);

    void inject(EquipmentPresenter equipmentPresenter);

    void inject(WarehousePresenter warehousePresenter);

    void inject(MoveEquipmentPresenter moveEquipmentPresenter);

    void inject(EquipmentLogPresenter equipmentLogPresenter);

    void inject(ToolPresenter toolPresenter);

    void inject(NewEstimatePresenter newEstimatePresenter);

    void inject(ImageSharePresenter imageSharePresenter);

    void inject(CreatingSupplyRequestPresenter creatingSupplyRequestPresenter);

    void inject(ItemsSearchPresenter itemsSearchPresenter);

    void inject(EstimateCreatePresenter estimateCreatePresenter);

    void inject(EstimateInfoPresenter estimateInfoPresenter);

    void inject(ScanPresenter scanPresenter);

    void inject(PhotoUploadPresenter photoUploadPresenter);

    void inject(EstimatePresenter estimatePresenter);

    void inject(ProjectEstimatePresenter projectEstimatePresenter);

    void inject(SubscriptionPresenter subscriptionPresenter);

    void inject(ConsolidatedPaymentsPresenter consolidatedPaymentsPresenter);

    void inject(ProjectPaymentPresenter projectPaymentPresenter);

    void inject(EditPaymentPresenter editPaymentPresenter);

    void inject(PaymentRegisterPresenter paymentRegisterPresenter);

    void inject(GlobalEstimatePresenter globalEstimatePresenter);

    void inject(ProfileNameEditScreen profileNameEditScreen);

    void inject(ProfileEditScreen profileEditScreen);

    void inject(EditProfilePresenter editProfilePresenter);

    void inject(ProfileMainPresenter profileMainPresenter);

    void inject(CreateProjectPresenter createProjectPresenter);

    void inject(ProjectDetailsPresenter projectDetailsPresenter);

    void inject(UrlPresenter urlPresenter);

    void inject(MarkerPresenter markerPresenter);

    void inject(CommentPresenter commentPresenter);

    void inject(ProjectSearchPresenter projectSearchPresenter);

    void inject(CompanyProjectsPresenter companyProjectsPresenter);

    /**
     * The same-named method in DaggerAppComponent returns one memoized repository built from the
     * user API, the auth repository, the note presenter provider, the client id and secret, and
     * the image file store.
     */
    ProfileRepository getProfileRepository();

    /**
     * In DaggerAppComponent the same-named method reads a provider built by EnvironmentFactory
     * from AppModuleProviders and the VersionStore, whose createHolder maps the stored version
     * code through ApiConfig.Environment.fromCode.
     */
    ApiConfig.Environment getEnvironment();

    ZeroDataMapper getZeroDataMapper();

    AttachmentRepository getAttachmentRepository();

    StatisticsRepository getStatisticsRepository();

    DownloadTracker getDownloadTracker();

    EstimateDownloader getEstimateDownloader();

    ServiceControl getServiceControl();

    AuthRepository getAuthRepository();

    SyncSession getSyncSession();

    EstimateUserApi getEstimateUserApi();

    LogStore getLogStore();

    /**
     * DaggerAppComponent backs this with a ServiceFactory that it does not wrap in DoubleCheck, so
     * each call asks SchedulersModule for a provider again instead of returning a shared one.
     */
    SchedulersProvider getSchedulersProvider();

    EstimateApi getEstimateApi();

    /**
     * In DaggerAppComponent, Resources and Context both come from the AppModule given to the
     * builder, which is the only module the builder refuses to create by default.
     */
    Resources getResources();

    FileStorage getFileStorage();

    /**
     * Declared with a boxed Boolean, so a caller assigning the result to a primitive boolean
     * unboxes it and would throw NullPointerException on null.
     */
    Boolean isEnabled();

    VersionStore getVersionStore();

    DownloadApi getDownloadApi();

    TempImageCache getTempImageCache();

    ReceiptSaver getReceiptSaver();

    DataRepository getDataRepository();

    /**
     * In DaggerAppComponent this loader, the receipt saver and the extended loader all share one
     * memoized SyncRepository and the same estimate API.
     */
    EstimateLoader getEstimateLoader();

    SyncRepository getSyncRepository();

    Context getContext();
}
