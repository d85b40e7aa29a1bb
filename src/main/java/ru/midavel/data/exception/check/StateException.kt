/*
 * Unchecked exception that must be built with a non-null message string.
 */
package ru.midavel.data.exception.check

class StateException(message: String) : RuntimeException(message)
