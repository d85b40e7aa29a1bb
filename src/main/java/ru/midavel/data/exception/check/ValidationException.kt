/*
 * Unchecked exception whose message is optional and defaults to null.
 */
package ru.midavel.data.exception.check

class ValidationException(message: String? = null): RuntimeException(message)
