/*
 * Parses and formats dates in the "d MMMM yyyy" pattern and the default locale; the OrNull and
 * OrNow variants turn any parse failure into null or the current time.
 */
package ru.midavel.format

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatter
 *
 * Provides date formatting and parsing, including nullable date processing.
 */
object DateFormatter {

    /**
     * Builds a new formatter on every call, so no formatter state is shared.
     */
    private fun createDateFormat(): SimpleDateFormat {
        val zone = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        return zone
    }

    @Throws(ParseException::class)
    fun parseDate(date: String): Date = createDateFormat().parse(date)

    fun parseDateOrNull(date: String): Date? = try {
        parseDate(date)
    } catch (e: Throwable) {
        null
    }

    fun formatDate(timeInMillis: Long): String =
        createDateFormat().format(Date(timeInMillis))

    fun parseDateOrNow(date: String): Date =
        try {
            parseDate(date)
        } catch (e: Throwable) {
            Date()
        }
}
