/*
 * Runs the registration request and shows its outcome in an input dialog view. register clears the
 * dialog's title, hint and error, shows progress, then calls ProfileRepository.verifyCode on the
 * io scheduler and handles the result on the main thread. On success it opens the input dialog and
 * logs an analytics event. On failure, showError maps server messages onto the view fields. The
 * subscription is added to destroyViewDisposables.
 */
package ru.midavel.auth.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.api.registration.RegistrationData
import ru.midavel.api.registration.RegistrationListener
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.view.dialogs.InputDialogView
import javax.inject.Inject

class RegistrationPresenter : DestroyAwareController<InputDialogView>(),
		RegistrationListener {

	@Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider

	@Inject lateinit var userInteractor: ProfileRepository

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		AnalyticsLogger.logEvent("Registration Screen")
	}

	private fun showError(error: Throwable) {
		// Only HttpErrorApiException carries per-code server messages; any other failure gets a
		// single text from the error message provider, written into the input value.
		if (error is ApiException.HttpErrorApiException) {
			// каждое сообщение сервера показывается в зависимости от его кода
			error.messagesMap.forEach { (code, message) ->
				when (code) {
					"100" -> view.setInputTitle(message)
					"105" -> view.setInputHint(message)
					"106" -> view.setInputError(message)
					else -> view.setInputValue(message)
				}
				//будет выбран последний
			}
		} else {
			val errorMessage = defaultErrorMessageFactory.getErrorMessage(error)
			view.setInputValue(errorMessage)
		}
	}

	/**
	 * These calls clear the fields that showError may have filled on an earlier attempt; the input
	 * value itself is not cleared here.
	 */
	fun register(data: RegistrationData) {
		view.setProgressShown(true)
		view.setInputHint(null)
		view.setInputTitle(null)
		view.setInputError(null)
		// Both callbacks run on the main thread and hide progress before doing anything else, so
		// the progress state is reset on success and on failure.
		destroyViewDisposables += userInteractor.verifyCode(data.email, data.username, data.password)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					view.setProgressShown(false)
					view.showInputDialog()
					AnalyticsLogger.logEvent("Registration Success")
				}) { error ->
					view.setProgressShown(false)
					showError(error)
				}
	}

	companion object
}
