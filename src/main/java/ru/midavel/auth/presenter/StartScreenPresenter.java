/*
 * Drives a dialog-based start screen from the authentication state stream. On the first view
 * attach it sets cancelability from the injected showIntro flag, logs an analytics event and
 * subscribes to AuthRepository state updates on the Android main thread, mapping Authed, Failure
 * and EmailNotConfirmed states to dialog calls. login confirms and enables the dialog, then calls
 * register; the outcome comes back through that subscription, which first disables the dialog
 * again. The other click handlers each forward to a single view or analytics call.
 */
package ru.midavel.auth.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import javax.inject.Provider;
import ru.midavel.api.error.ApiException;
import ru.midavel.controller.base.DestroyAwareController;
import ru.midavel.api.registration.Event;
import ru.midavel.data.NotePresenter;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.AuthRepository.AuthState;
import ru.midavel.settings.SyncSession;
import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.util2.EventProperty;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.view.dialogs.DialogView;

public class StartScreenPresenter extends DestroyAwareController<DialogView> implements Event {

    /**
     * Held as a Provider, so no NotePresenter is obtained at injection time; one is only produced
     * if get is called.
     */
    Provider<NotePresenter> navigator;

    AuthRepository authInteractor;

    ErrorMessageProvider errorFormatter;

    SyncSession settings;

    /**
     * Set by injection and passed straight to setDialogCancelable, so it must be filled in before
     * onFirstViewAttach runs.
     */
    Boolean showIntro;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        getView()
                .setDialogCancelable(showIntro);

        AnalyticsLogger
                .logEvent("Start Screen", new EventProperty[0]);

        // The subscription is registered with getDestroyViewDisposables, so its lifetime is tied
        // to that container rather than left unmanaged.
        getDestroyViewDisposables().
                add(authInteractor
                        .observeState()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(state -> {
                            // Every state, including any that matches none of the three branches,
                            // first disables the dialog, undoing the enable done in login.
                            getView().setDialogEnabled(false);
                            if (state instanceof AuthState.Authed) {
                                getView()
                                        .showDialog();
                                AnalyticsLogger
                                        .logEvent("Auth Success", new EventProperty[0]);
                            } else if (state instanceof AuthState.Failure) {
                                showAuthError(((AuthState.Failure) state)
                                        .getError());
                            } else if (state instanceof AuthState.EmailNotConfirmed) {
                                AuthState.EmailNotConfirmed emailNotConfirmedState =
                                        ((AuthState.EmailNotConfirmed) state);
                                getView()
                                        .showDialogTexts(emailNotConfirmedState.getTitle(),
                                                emailNotConfirmedState.getMessage());
                            }
                        }));
    }

    public void onMoreAboutProjectClick() {
        getView()
                .dismissDialog();
    }

    public void onBackPressed() {
        getView()
                .showDialogProgress();
    }

    public void onWebsiteOpened() {
        AnalyticsLogger
                .logEvent("Start Screen More Info Tap", new EventProperty[0]);
    }

    public void onRestorePasswordClick() {
        getView()
                .hideDialogProgress();
    }

    public void onSignUpClick() {
        getView()
                .hideDialogError();
    }

    private void showAuthError(Throwable e) {
        // An HTTP 400 response has its own error view; anything else is shown as a message
        if ((e instanceof ApiException.HttpErrorApiException) &&
                ((ApiException.HttpErrorApiException) e).getCode() == 400) {
            getView().showDialogError();
        } else {
            // Any other throwable, including HTTP errors with codes other than 400 such as 401 or
            // 500, is turned into display text by the ErrorMessageProvider.
            String message = errorFormatter
                    .getErrorMessage(e);
            getView()
                    .showDialogMessage(message);
        }
    }

    /**
     * Starts registration with the given credentials; no result is returned here, and the
     * resulting AuthState is handled by the subscription made in onFirstViewAttach.
     */
    public void login(String email, String pass) {
        getView()
                .confirmDialog();
        getView()
                .setDialogEnabled(true);
        // The dialog is enabled before register is called, so a state that arrives immediately
        // still finds it enabled and then disables it.
        authInteractor
                .register(email, pass);
    }
}
