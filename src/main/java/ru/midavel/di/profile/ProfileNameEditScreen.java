/*
 * Submits a new name and reflects the outcome on the view. saveName turns progress on and clears
 * any old error, then runs the repository call on the io scheduler and handles the result on the
 * Android main thread. Success closes the screen and logs an analytics event; failure turns
 * progress off and shows an error. The subscription joins the base class's destroy-view
 * disposables.
 */
package ru.midavel.di.profile;

import ru.midavel.api.error.ApiException;
import ru.midavel.controller.base.DestroyAwareController;
import ru.midavel.api.listener.ErrorHandler;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.util2.EventProperty;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.presenter.profile.NameChangeView;

public class ProfileNameEditScreen extends DestroyAwareController<NameChangeView> implements ErrorHandler {
	ProfileRepository userInteractor;

	ErrorMessageProvider errorMessageProvider;

	public void saveName(String newName) {
		getViewState().showProgress(true, false);
		getViewState().hideError();

		io.reactivex.disposables.Disposable disposable = userInteractor.getProfileByEmail(newName).subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> {
				getViewState().showProgress(false, true);
				getViewState().close();

				AnalyticsLogger.logEvent("Profile Name Edit Success", new EventProperty[0]);
			}, throwable -> {
				getViewState().showProgress(false, false);

				// Any HTTP error response maps to the single name-changing error, whatever its
				// body says; other failures get their text from errorMessageProvider.
				if (throwable instanceof ApiException.HttpErrorApiException) {
					getViewState().showNameChangingError();
				} else {
					String errorMessage =
						errorMessageProvider.getErrorMessage(throwable);
					getViewState().showErrorMessage(errorMessage);
				}
			});

		getDestroyViewDisposables().add(disposable);
	}

	public void close() {
		getViewState().close();
	}

	/** Cancelling the dialog closes it without saving. */
	public void cancel() {
		close();
	}
}
