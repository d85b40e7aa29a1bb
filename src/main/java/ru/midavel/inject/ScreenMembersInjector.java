/*
 * Dagger members injector for SessionPresenter, built from five providers through the constructor
 * or create. injectMembers rejects a null presenter, then fills one field from each provider.
 * Provider names don't track their types: SyncRepository goes to globalEstimateInteractor,
 * SyncSession to statePreferences, VersionStore to sessionPreferences, UpdateBannerRepository to
 * bannerManager, and EditCommands to pushInteractor.
 */
package ru.midavel.inject;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.midavel.update.banner.UpdateBannerRepository;
import ru.midavel.settings.SyncSession;
import ru.midavel.settings.VersionStore;
import ru.midavel.data.repository.edit.EditCommands;
import ru.midavel.repository.sync.SyncRepository;

public final class ScreenMembersInjector implements MembersInjector<SessionPresenter> {


    private final Provider<SyncRepository> settingsProvider;
    private final Provider<SyncSession> networkProvider;
    private final Provider<VersionStore> imageLoaderProvider;
    private final Provider<UpdateBannerRepository> navigatorProvider;
    private final Provider<EditCommands> storageProvider;

    public ScreenMembersInjector(Provider<SyncRepository> settingsProvider,
                                 Provider<SyncSession> networkProvider,
                                 Provider<VersionStore> imageLoaderProvider,
                                 Provider<UpdateBannerRepository> navigatorProvider,
                                 Provider<EditCommands> storageProvider) {

        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.navigatorProvider = navigatorProvider;
        this.storageProvider = storageProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type.
     */
    public static MembersInjector<SessionPresenter> create(Provider<SyncRepository> settingsProvider,
                                               Provider<SyncSession> networkProvider,
                                               Provider<VersionStore> imageLoaderProvider,
                                               Provider<UpdateBannerRepository> navigatorProvider,
                                               Provider<EditCommands> storageProvider) {
        return new ScreenMembersInjector(settingsProvider,
                                         networkProvider,
                                         imageLoaderProvider,
                                         navigatorProvider,
                                         storageProvider);
    }

    @Override
    public void injectMembers(SessionPresenter instance) {
        // Fails with a clear message before any provider is consulted, so nothing is fetched for a
        // null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per injection, in this order. If one throws, the fields set
        // before it stay set.
        instance.globalEstimateInteractor = settingsProvider.get();
        instance.statePreferences = networkProvider.get();
        instance.sessionPreferences = imageLoaderProvider.get();
        instance.bannerManager = navigatorProvider.get();
        instance.pushInteractor = storageProvider.get();
    }
}
