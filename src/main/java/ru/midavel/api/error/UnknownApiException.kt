/*
 * A plain Throwable carrying a message; it does not extend ApiException.
 */
package ru.midavel.api.error

class UnknownApiException(
    code: Int,
    rawBody: String?,
    message: String,
) : Throwable(message)
