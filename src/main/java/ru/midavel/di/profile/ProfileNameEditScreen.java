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
		// Saving is shown and any earlier error cleared before the request starts.
		d().showSaveState(true, false);
		d().hideError();

		e.a.v.b_2 disposable = userInteractor.changeName(newName).b(e.a.c0.b_2.b())
			.a(e.a.u.c.a_2.a()).a(() -> {
				d().showSaveState(false, true);
				d().close();

				AnalyticsLogger.logEvent("Profile Name Edit Success", new EventProperty[0]);
			}, throwable -> {
				d().showSaveState(false, false);

				// Any HTTP error, whatever its code, is shown as a name error; other failures get
				// the provider's message.
				if (throwable instanceof ApiException.HttpErrorApiException) {
					d().showNameError();
				} else {
					String errorMessage =
						errorMessageProvider.getErrorMessage(throwable);
					d().showError(errorMessage);
				}
			});

		// The subscription is handed to getDestroyViewDisposables() rather than kept in a field.
		getDestroyViewDisposables().c(disposable);
	}

	public void close() {
		d().close();
	}
}
