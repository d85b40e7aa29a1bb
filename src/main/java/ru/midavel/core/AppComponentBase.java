/*
 * Declares the bindings the application-level component exposes. Each getter hands out one object
 * from the graph, and the two inject methods fill the fields of the application and of the main
 * activity. AppComponentImpl wraps an instance of this interface and reads the dependencies it
 * gives presenters through these getters. Most of them are passed as method references to members
 * injectors, so a getter runs when an injection asks for its value, not when AppComponentImpl is
 * built.
 */
package ru.midavel.core;

import android.content.Context;
import android.content.res.Resources;

import ru.midavel.activity.MainActivity;
import ru.midavel.api.DirectoryApi;
import ru.midavel.api.DownloadApi;
import ru.midavel.api.EstimateApi;
import ru.midavel.api.EstimateUserApi;
import ru.midavel.api.MessageApi;
import ru.midavel.api2.EstimateDownloader;
import ru.midavel.base.BaseApplication;
import ru.midavel.chat.interactor.AttachmentRepository;
import ru.midavel.d.id.FileStorage;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AccountLoader;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.DashboardRepository;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.data.repository.LocationSource;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.ServiceControl;
import ru.midavel.data.repository.StorageRepository;
import ru.midavel.data.repository.edit.EditCommands;
import ru.midavel.data2.LogStore;
import ru.midavel.data2.billing.BillingService;
import ru.midavel.download.DownloadTracker;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.errors.ZeroDataMapper;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.estimate6.EstimateLoader;
import ru.midavel.estimate6.ExtendedEstimateLoader;
import ru.midavel.format.ApiConfig;
import ru.midavel.n.imaging.ImageFileStore;
import ru.midavel.notify.NotificationHelper;
import ru.midavel.repository.sync.OperationRepository;
import ru.midavel.repository.sync.StatisticsRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.repository.transaction.TransactionRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;
import ru.midavel.settings.SyncSession;
import ru.midavel.settings.VersionStore;
import ru.midavel.update.banner.UpdateBannerRepository;
import ru.midavel.util2.TempImageCache;

/**
 * The application-wide object graph that DaggerAppComponent builds: getters for the graph's
 * objects and the injects for the application and the activity.
 */
public interface AppComponentBase {
    ExtendedEstimateLoader getExtendedEstimateLoader();
    TransactionRepository getTransactionRepository();
    EditCommands getEditCommands();
    UpdateBannerRepository getUpdateBannerRepository();
    ImageFileStore getImageFileStore();
    OperationRepository getOperationRepository();
    SchedulersProvider getSchedulersProvider();
    NotificationHelper getNotificationHelper();
    StorageRepository getStorageRepository();
    MessageApi getMessageApi();
    DirectoryApi getDirectoryApi();
    LocationSource getLocationSource();
    DashboardRepository getDashboardRepository();
    /**
     * Handed to ImagePickerPresenter's members injector; nothing else in AppComponentImpl reads
     * it.
     */
    AccountLoader getAccountLoader();
    BillingService getBillingService();
    ProfileRepository getProfileRepository();
    /**
     * A nested type of ApiConfig rather than a top-level binding; AppComponentImpl forwards it
     * unchanged.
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
    NotePresenter getNotePresenter();
    EstimateApi getEstimateApi();
    /**
     * AppComponentImpl hands this to several members injectors and writes it straight into the
     * resources field of the search, estimate-create, scan and photo-upload presenters.
     */
    Resources getResources();
    FileStorage getFileStorage();
    /**
     * A primitive boolean binding. AppComponentImpl passes it as base::isEnabled to
     * StartScreenPresenter's injector, which boxes it on each read, and its own getter returns it
     * boxed as Boolean.
     */
    boolean isEnabled();
    VersionStore getVersionStore();
    DownloadApi getDownloadApi();
    TempImageCache getTempImageCache();
    ReceiptSaver getReceiptSaver();
    DataRepository getDataRepository();
    EstimateLoader getEstimateLoader();
    SyncRepository getSyncRepository();
    /**
     * The application Context from the graph; AppComponentImpl forwards it unchanged.
     */
    Context getContext();
    /**
     * Fills the injectable fields of the application object from this graph; those fields stay
     * unset until this call has run.
     */
    void inject(BaseApplication application);
    /**
     * Same for MainActivity: anything the activity reads from its injected fields must come after
     * this call.
     */
    void inject(MainActivity activity);
    /**
     * AppComponentImpl gives this to presenters as their defaultErrorMessageFactory field and to
     * many of the members injectors.
     */
    ErrorMessageProvider getErrorMessageProvider();
}
