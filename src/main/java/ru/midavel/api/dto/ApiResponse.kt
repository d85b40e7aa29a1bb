/*
 * Wraps an API reply that carries either a payload or an ErrorDto.
 */
package ru.midavel.api.dto

import ru.midavel.api.error.UnknownApiException

class ApiResponse<out T>(val response: T?,
                         val error: ErrorDto?) {

    fun getResponseOrThrowError(): T {

        try {
            // A null response makes !! throw, and the catch rethrows it with the error's code,
            // title and message; if error is null too, error!! throws NullPointerException
            // instead.
            return response!!
        } catch (e: Throwable) {
            throw UnknownApiException(error!!.code, error.title, error.message)
        }
    }
}
