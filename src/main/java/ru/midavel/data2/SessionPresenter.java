/*
 * Clears the signed-in state. start empties the note presenter taken from the provider and resets
 * the crash-reporting and analytics user ids. stop subscribes to the repository's auth changes, so
 * each later non-zero value runs start again on a new thread.
 */
package ru.midavel.data2;

import javax.inject.Provider;

import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.settings.SyncSession;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.ServiceControl;

public class SessionPresenter implements ServiceControl {

    private Provider<NotePresenter> sessionProvider;
    private AuthRepository repository;

    public SessionPresenter(AuthRepository repository, Provider<NotePresenter> sessionProvider, SyncSession session) {
        this.sessionProvider = sessionProvider;
        this.repository = repository;
    }

    // Resets the session as soon as the auth stream reports a non-zero value
    @Override
    public void stop() {
        // Each call to stop adds another subscription. Zero values are dropped by the filter, and
        // every other value reruns start on a newly created thread.
        repository.getAuthChanges().observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .filter((io.reactivex.functions.Predicate<Integer>) integer -> integer != 0)
                .subscribe(value -> start());
    }

    @Override
    public void start() {
        // The presenter is fetched from the provider on each call rather than kept in a field.
        sessionProvider.get().clear();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("NO_ID");
        AnalyticsLogger.setUserId(null);
    }
}
