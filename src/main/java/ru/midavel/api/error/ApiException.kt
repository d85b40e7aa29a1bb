/*
 * Sealed runtime errors for API calls: a generic failure, an HTTP error with status code and
 * messages, an empty response, and a wrapper around another throwable.
 */
package ru.midavel.api.error

sealed class ApiException(
    cause: Throwable? = null,
) : RuntimeException(cause) {

    class GenericApiException : ApiException()

    class HttpErrorApiException(
        val code: Int,
        rawBody: String,
        val messages: List<String> = emptyList(),
        val messagesMap: Map<String, String> = emptyMap(),
    ) : ApiException() {

        fun getFirstMessage(): String? {
            return messages.firstOrNull()
        }

        /** The messages, or the field messages (ErrorInterceptor gives one kind or the other), joined. */
        val messagesText: String? get() = (messages + messagesMap.values).takeIf { it.isNotEmpty() }?.joinToString("\n")

        /**
         * Unlike messagesText, this joins only the field messages and gives an empty string, not
         * null, when there are none.
         */
        val messagesMapValuesText: String
            get() = messagesMap.values.joinToString("\n") { it }
    }

    class EmptyApiException : ApiException()

    class CauseApiException(cause: Throwable) : ApiException(cause)
}
