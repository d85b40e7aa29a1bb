package ru.midavel.errors

/**
 * Turns any Throwable into displayable text; the result is never null.
 */
interface ErrorMessageResolver {

    /**
     * Maps exception to a pretty user-friendly message.
     */
    fun getErrorMessage(error: Throwable): String
}
