/*
 * Holds one log record: an integer level, its text and a time.
 */
package ru.midavel.ui2

data class LogMessage(
    val level: Int,
    val message: String,
    val time: Long
)
