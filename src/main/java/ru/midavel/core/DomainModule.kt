/*
 * Maps each repository or interactor interface to a concrete class built from the dependencies
 * passed in. The module holds no state and returns a new object on every call. Several methods
 * share inputs. A DashboardRepository feeds the data and storage repositories, and a SyncSession
 * feeds sync, service control and edit commands. An AuthRepository plus the NotePresenter provider
 * feed the profile and service-control objects, so those inputs must be resolvable before their
 * dependents. NotePresenter travels as a Provider, letting the built objects obtain it later
 * rather than at construction.
 */
package ru.midavel.core

import android.content.Context
import javax.inject.Provider
import ru.midavel.api.AuthApi
import ru.midavel.api.CompanyHomeApi
import ru.midavel.api.EquipmentApi
import ru.midavel.api.EstimateApi
import ru.midavel.api.MessageApi
import ru.midavel.api.ProjectApi
import ru.midavel.api.UserApi
import ru.midavel.chat.interactor.AttachmentRepository
import ru.midavel.d.id.FileStorage
import ru.midavel.d.id.ImageStore
import ru.midavel.data.NotePresenter
import ru.midavel.data.repository.AccountLoader
import ru.midavel.data.repository.AuthRepository
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.data.repository.LocationSource
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.data.repository.ServiceControl
import ru.midavel.data.repository.StorageRepository
import ru.midavel.data.repository.attachments.AttachmentRepositoryImpl
import ru.midavel.data.repository.edit.EditCommands
import ru.midavel.data2.CompanyDashboardRepository
import ru.midavel.data2.ImageListRepository
import ru.midavel.data2.LocationProvider
import ru.midavel.data2.ProjectRepositoryImpl
import ru.midavel.data2.SessionPresenter
import ru.midavel.data2.billing.BillingService
import ru.midavel.data2.billing.BillingServiceImpl
import ru.midavel.directory.adapters.EquipmentRepositoryImpl
import ru.midavel.g.auth.UserRepository
import ru.midavel.g.settings.UserSettingsRepository
import ru.midavel.n.imaging.ImageFileStore
import ru.midavel.provider.ItemProvider
import ru.midavel.repository.auth.AuthRepositoryImpl
import ru.midavel.repository.sync.OperationRepository
import ru.midavel.repository.sync.OperationRepositoryImpl
import ru.midavel.repository.sync.StatisticsRepository
import ru.midavel.repository.sync.StatisticsRepositoryImpl
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.SyncRepositoryImpl
import ru.midavel.settings.SyncSession
import ru.midavel.util2.TempImageCache

/**
 * The repositories and interactors over the REST APIs. Each call builds a new instance; the
 * component caches every one of them, so the app holds one of each.
 */
class DomainModule {

    /**
     * BillingServiceImpl takes no arguments, so each call yields an independent instance with no
     * inputs shared with the other repositories.
     */
    fun provideBillingService(): BillingService {
        return BillingServiceImpl()
    }

    fun provideAuthRepository(
        authApi: AuthApi,
        sessionProvider: Provider<NotePresenter>,
        clientId: String,
        clientSecret: String
    ): AuthRepository {
        // clientId and clientSecret are both String and passed by position; AuthRepositoryImpl
        // receives them in this order, so swapped arguments at a call site would still compile.
        return AuthRepositoryImpl(authApi, sessionProvider, clientId, clientSecret)
    }

    fun provideSyncRepository(statePreferences: SyncSession): SyncRepository {
        return SyncRepositoryImpl(statePreferences)
    }

    fun provideProfileRepository(
        userApi: UserApi,
        authorizationInteractor: AuthRepository,
        sessionProvider: Provider<NotePresenter>,
        clientId: String,
        clientSecret: String,
        imageManager: ImageFileStore
    ): ProfileRepository {
        // ProfileRepository is served by UserRepository, which takes an AuthRepository alongside
        // the NotePresenter provider, client id and client secret also used for auth, plus the
        // image store.
        return UserRepository(userApi, authorizationInteractor, sessionProvider, clientId, clientSecret, imageManager)
    }

    fun provideDashboardRepository(companyApi: CompanyHomeApi): DashboardRepository {
        return CompanyDashboardRepository(companyApi)
    }

    fun provideDataRepository(
        projectApi: ProjectApi,
        imageManager: ImageFileStore,
        companyInteractor: DashboardRepository
    ): DataRepository {
        return ProjectRepositoryImpl(projectApi, imageManager, companyInteractor)
    }

    fun provideServiceControl(
        authorizationInteractor: AuthRepository,
        sessionProvider: Provider<NotePresenter>,
        statePreferences: SyncSession
    ): ServiceControl {
        // SessionPresenter combines the auth repository, the NotePresenter provider and the
        // SyncSession behind the ServiceControl interface.
        return SessionPresenter(authorizationInteractor, sessionProvider, statePreferences)
    }

    fun provideEditCommands(userApi: UserApi, statePreferences: SyncSession): EditCommands {
        // Edit commands are handled by UserSettingsRepository over the user API and the same
        // SyncSession type used by sync and service control.
        return UserSettingsRepository(userApi, statePreferences)
    }

    fun provideAccountLoader(imagesProvider: ItemProvider): AccountLoader {
        // AccountLoader is served by ImageListRepository built on an ItemProvider.
        return ImageListRepository(imagesProvider)
    }

    fun provideLocationSource(context: Context): LocationSource {
        return LocationProvider(context)
    }

    fun provideOperationRepository(estimateApi: EstimateApi, projectApi: ProjectApi): OperationRepository {
        // Operations need both the estimate API and the project API, passed in that order.
        return OperationRepositoryImpl(estimateApi, projectApi)
    }

    fun provideAttachmentRepository(
        chatApi: MessageApi,
        tmpFilesManager: TempImageCache,
        bitmapProcessor: ImageStore,
        uriProcessor: FileStorage
    ): AttachmentRepository {
        return AttachmentRepositoryImpl(chatApi, tmpFilesManager, bitmapProcessor, uriProcessor)
    }

    fun provideStorageRepository(
        equipmentApi: EquipmentApi,
        companyInteractor: DashboardRepository,
        imageManager: ImageFileStore,
        uriProcessor: FileStorage
    ): StorageRepository {
        // Storage goes to EquipmentRepositoryImpl, which takes the dashboard repository alongside
        // the equipment API, image store and file storage.
        return EquipmentRepositoryImpl(equipmentApi, companyInteractor, imageManager, uriProcessor)
    }

    fun provideStatisticsRepository(estimateApi: EstimateApi): StatisticsRepository {
        // Statistics read only from the estimate API, which OperationRepositoryImpl and
        // provideTransactionRepository's directory repository also take.
        return StatisticsRepositoryImpl(estimateApi)
    }
}
