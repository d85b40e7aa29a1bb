/*
 * Formats and parses dates as plain yyyy-MM-dd or as date-time with a numeric zone offset,
 * returning null instead of throwing on failure.
 */
package ru.midavel.api2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * Provides methods to simplify working with dates.
 */
object DateFormatUtil {

    /**
     * A getter, so each access builds a new SimpleDateFormat and no instance is shared between
     * threads.
     */
    private val dateOnlyFormat: DateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * The Z pattern writes the offset without a colon, e.g. T12:00:00+0300.
     */
    private val dateTimeFormat: DateFormat
        get() = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssZ", Locale.getDefault())

    fun formatDate(date: Date): String? {
        return try {
            dateOnlyFormat.format(date)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Unlike formatDate, this logs the failure and catches only Exception, so an Error still
     * propagates.
     */
    fun formatDateTime(date: Date):String? {
        return try {
            dateTimeFormat.format(date)
        } catch (e: Exception) {
            Timber.e(e, "Could not format date")
            null
        }
    }

    fun parseDate(dateString: String): Date? {
        return try {
            // Parsing starts at the string's beginning, and text after a valid date is ignored.
            dateOnlyFormat.parse(dateString)
        } catch (e:Throwable) {
            null
        }
    }

    fun parseDateTime(dateString: String): Date? {
        return try {
            dateTimeFormat.parse(dateString)
        } catch (e: Exception) {
            Timber.e(e, "Could not parse date from text: $dateString")
            null
        }
    }
}
