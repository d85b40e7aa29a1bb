/*
 * Unchecked exception that takes no message and no cause.
 */
package ru.midavel.data.exception.empty

class EmptyDataException : RuntimeException()
