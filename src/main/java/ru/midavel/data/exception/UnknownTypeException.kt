package ru.midavel.data.exception

/**
 * Thrown when a row or item carries a type the app does not know.
 */
class UnknownTypeException(message: String? = null) : RuntimeException(message)
