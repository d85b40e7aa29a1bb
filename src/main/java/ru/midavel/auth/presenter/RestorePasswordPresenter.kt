/*
 * Requests a password reset for an email and shows its outcome in a confirm dialog view.
 * restorePassword opens the dialog and calls ProfileRepository.requestReset on the io scheduler,
 * with results handled on the main thread. Success dismisses the dialog and logs an analytics
 * event. Failure leaves the dialog open and puts an error text into it, taking the server's code
 * 104 message when there is one.
 */
package ru.midavel.auth.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.api.registration.RegistrationValidator
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.view.dialogs.ConfirmDialogView
import javax.inject.Inject

class RestorePasswordPresenter : DestroyAwareController<ConfirmDialogView>(),
		RegistrationValidator{

	@Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider

	@Inject lateinit var userInteractor: ProfileRepository



	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		AnalyticsLogger.logEvent("Restore Password Popup")
	}

	/**
	 * The dialog is shown and confirm set enabled before the request is made; both outcomes then
	 * set confirm disabled, and only success dismisses the dialog.
	 */
	fun restorePassword(email: String) {
		view.setConfirmEnabled(true)
		view.showConfirmDialog()
		destroyViewDisposables += userInteractor.requestReset(email)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					view.setConfirmEnabled(false)
					view.dismissConfirmDialog()
					AnalyticsLogger.logEvent("Restore Password Success")
				}) { error ->
					view.setConfirmEnabled(false)
					showError(error)
				}
	}

	/**
	 * The generic message is used when the error is not an HTTP error or has no "104" entry. For
	 * example, an HTTP error carrying only code "100" still shows the provider's text.
	 */
	private fun showError(error: Throwable) {
		if (error is ApiException.HttpErrorApiException) {
			//если сервер вернул сообщение с кодом 104, показываем его
			val message = error.messagesMap["104"]
			if (message != null){
				view.setConfirmText(message)
				return
			}
		}
		//иначе показываем стандартное сообщение об ошибке
		val errorMessage = defaultErrorMessageFactory.getErrorMessage(error)
		view.setConfirmText(errorMessage)
	}

	companion object
}
