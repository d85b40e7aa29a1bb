package ru.midavel.data2;

import f.a.a_2;

import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.settings.SyncSession;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.ServiceControl;

/**
 * Resets session state: start() clears it at once, and stop() subscribes to auth changes so that
 * later changes trigger start().
 */
public class SessionPresenter implements ServiceControl {

    private a_2<NotePresenter> sessionProvider;
    private AuthRepository repository;

    public SessionPresenter(AuthRepository repository, a_2<NotePresenter> sessionProvider, SyncSession session) {
        this.sessionProvider = sessionProvider;
        this.repository = repository;
    }

    // Resets the session as soon as the auth stream reports a non-zero value
    @Override
    public void stop() {
        repository.getAuthChanges().a(e.a.c0.b_2.c())
                .a((e.a.x.k_2<Integer>) integer -> integer != 0)
                .d(value -> start());
    }

    @Override
    public void start() {
        // The provider is queried on every call, so the NotePresenter current at reset time is
        // cleared, not one held from construction.
        sessionProvider.get().clear();
        com.google.firebase.crashlytics.c_2.a().a("NO_ID");
        AnalyticsLogger.logRawEvent(null);
    }
}
