/*
 * Populates a StartScreenPresenter's five injectable fields from Dagger providers. The constructor
 * and the create factory only store the providers, and injectMembers does the work: it pulls a
 * value from four of them and hands over the NotePresenter provider itself, so that dependency
 * stays lazy. Since get runs on every injection, repeated calls may receive new instances,
 * depending on how the providers are bound.
 */
package ru.midavel.auth.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.settings.SyncSession;
import ru.midavel.errors.ErrorMessageProvider;

public final class StartScreenPresenter_MembersInjector implements MembersInjector<StartScreenPresenter> {
    private final Provider<ErrorMessageProvider> routerProvider;
    private final Provider<AuthRepository> authProvider;
    private final Provider<NotePresenter> navigatorProvider;
    private final Provider<SyncSession> settingsProvider;

    private final Provider<Boolean> introProvider;

    public StartScreenPresenter_MembersInjector(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<AuthRepository> authProvider,
            Provider<NotePresenter> navigatorProvider,
            Provider<SyncSession> settingsProvider,
            Provider<Boolean> introProvider) {
        this.routerProvider = routerProvider;
        this.authProvider = authProvider;
        this.navigatorProvider = navigatorProvider;
        this.settingsProvider = settingsProvider;
        this.introProvider = introProvider;
    }

    public static MembersInjector<StartScreenPresenter> create(
            Provider<ErrorMessageProvider> routerProvider,
            Provider<AuthRepository> authProvider,
            Provider<NotePresenter> navigatorProvider,
            Provider<SyncSession> settingsProvider,
            Provider<Boolean> introProvider) {
        return new StartScreenPresenter_MembersInjector(
                routerProvider,
                authProvider,
                navigatorProvider,
                settingsProvider,
                introProvider);
    }

    @Override
    public void injectMembers(StartScreenPresenter instance) {
        // Rejects a null target before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.errorFormatter = routerProvider.get();
        instance.authInteractor = authProvider.get();
        // The provider object is stored without calling get, so no NotePresenter is created here;
        // the presenter resolves it on demand.
        instance.navigator = navigatorProvider;
        instance.settings = settingsProvider.get();
        // This Boolean reaches setDialogCancelable in onFirstViewAttach, so injection has to
        // happen before the first view attach.
        instance.showIntro = introProvider.get();
    }
}
