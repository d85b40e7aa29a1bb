package ru.midavel.di.profile;

import ru.midavel.api.error.ApiException;
import ru.midavel.controller.base.DestroyAwareController;
import ru.midavel.api.listener.Result;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.presenter.profile.PasswordChangeView;

import java.util.Map;

public class ProfileEditScreen extends DestroyAwareController<PasswordChangeView> implements Result {
	ProfileRepository userInteractor;

	ErrorMessageProvider errorMessageProvider;

	// Field errors come keyed by code; without them a general message is shown
	private void showError(Throwable throwable) {
		if (throwable instanceof ApiException.HttpErrorApiException) {
			Map<String, String> messagesMap =
				((ApiException.HttpErrorApiException) throwable).getMessagesMap();

			// An empty map falls back to the general message; so does a non-empty map without usable
			// "100" or "102" text.
			if (messagesMap.isEmpty()) {
				String errorMessage = errorMessageProvider.getErrorMessage(throwable);
				getViewState().showErrorMessage(errorMessage);
				return;
			}

			// Keys "100" and "102" are read independently, so both field errors can show at once;
			// null or empty text is skipped.
			String error100 = messagesMap.get("100");
			if (error100 != null && !error100.isEmpty()) {
				getViewState().showCurrentPasswordError(error100);
			}

			String error102 = messagesMap.get("102");
			if (error102 != null && !error102.isEmpty()) {
				getViewState().showNewPasswordError(error102);
			} else if (error100 == null || error100.isEmpty()) {
				getViewState().showErrorMessage(errorMessageProvider.getErrorMessage(throwable));
			}
		} else {
			String errorMessage = errorMessageProvider.getErrorMessage(throwable);
			getViewState().showErrorMessage(errorMessage);
		}
	}

	public void saveProfile(String firstName, String lastName) {
		getViewState().showProgress(true);
		// Both field errors are cleared before resubmitting.
		getViewState().showCurrentPasswordError(null);
		getViewState().showNewPasswordError(null);

		io.reactivex.disposables.Disposable disposable = userInteractor.updateName(firstName, lastName).subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> {

				getViewState().showProgress(false);
				getViewState().close();
			}, throwable -> {
				// Loading is turned off before the error is shown.
				getViewState().showProgress(false);
				showError(throwable);
			});

		getDestroyViewDisposables().add(disposable);
	}

	public void close() {
		getViewState().close();
	}

	/** The screen's close and back buttons: closes without saving. */
	public void closeScreen() {
		close();
	}
}
