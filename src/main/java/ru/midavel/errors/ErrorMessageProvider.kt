/*
 * Turns a throwable into a user-facing string: UnknownApiException supplies its own message, the
 * other listed API exception kinds map to string resources, and anything else gets a generic
 * unknown-error text.
 */
package ru.midavel.errors

import android.content.Context
import ru.midavel.R
import ru.midavel.api.error.ApiException
import ru.midavel.api.error.UnknownApiException

class ErrorMessageProvider(private val context: Context) : ErrorMessageResolver {

    override fun getErrorMessage(error: Throwable): String {
        if (error is UnknownApiException) return error.message!!

        val resId = when (error) {
            is ApiException.GenericApiException,
            is ApiException.EmptyApiException -> R.string.error_no_network_connection

            is ApiException.HttpErrorApiException -> R.string.error_api

            else -> R.string.error_unknown
        }
        return context.getString(resId)
    }
}
