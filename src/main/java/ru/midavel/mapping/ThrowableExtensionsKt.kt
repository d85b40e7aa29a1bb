package ru.midavel.mapping

import ru.midavel.api.error.ApiException
import ru.midavel.errors.ErrorMessageResolver

fun Throwable.asDisplayedMessage(errorMessageFactory: ErrorMessageResolver): String {
	return if (this is ApiException.HttpErrorApiException) {
		// Strips one pair of quotes only when both ends have one, e.g. "Not found" in quotes
		// becomes Not found. A null message falls back.
		val body = messagesText?.removeSurrounding("\"", "\"")
		// We show the message of the error if it exists, or use default message
		body ?: errorMessageFactory.getErrorMessage(this)
	} else {
		errorMessageFactory.getErrorMessage(this)
	}
}
