/*
 * One shared Throwable instance, so every throw reuses the same object and stack trace.
 */
package ru.midavel.data.exception.signal

object SignalException : Throwable()
