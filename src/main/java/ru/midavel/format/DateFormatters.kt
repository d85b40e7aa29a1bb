/*
 * Formats and parses CalendarDate values with Russian-locale patterns, caching one DateFormat per
 * pattern in an EnumMap that all callers share. The formatting methods pick a pattern and format
 * the wrapped date, while parseDate tries several patterns in turn and returns the first success
 * or null.
 */
package ru.midavel.format

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.EnumMap
import java.util.Locale
import ru.midavel.data.CalendarDate
import timber.log.Timber

object DateFormatters {
    private val formatCache = EnumMap<DateFormatters.DatePattern, DateFormat>(DateFormatters.DatePattern::class.java)

    private fun createLocale() = Locale("ru", "RU")

    fun formatTime(dateModel: CalendarDate): String {
        return getDateFormat(DateFormatters.DatePattern.TIME).format(dateModel.date)
    }

    /**
     * The year is dropped only for dates in the current year: with shortenForCurrentYear true, a
     * current-year date uses "d MMMM", and any other year uses "d MMMM yyyy".
     */
    fun formatDate(dateModel: CalendarDate, shortenForCurrentYear: Boolean = true): String {
        val datePattern =
            if (shortenForCurrentYear && dateModel.year == CalendarDate.current().year)
                DateFormatters.DatePattern.DAY_FULL_MONTH
            else
                DateFormatters.DatePattern.DAY_FULL_MONTH_YEAR
        return getDateFormat(datePattern).format(dateModel.date)
    }

    fun formatDotSeparated(dateModel: CalendarDate): String {
        return getDateFormat(DateFormatters.DatePattern.DOT_SEPARATED).format(dateModel.date)
    }

    /**
     * The full pattern goes first because DateFormat.parse may stop before the end of the text, so
     * "d MMMM" would accept a date with a year and drop it.
     */
    fun parseDate(dateText: String): CalendarDate? {
        // try different patterns sequentially
        var date = parseWithFormat(dateText, getDateFormat(DateFormatters.DatePattern.DAY_FULL_MONTH_YEAR))
        if (date == null) {
            date = parseWithFormat(dateText, getDateFormat(DateFormatters.DatePattern.DAY_FULL_MONTH))
        }
        if (date == null) {
            // try dot separated dates, e.g. 04.01.16 for 4 January 2016
            date = parseWithFormat(dateText, getDateFormat(DateFormatters.DatePattern.DOT_SEPARATED))
        }

        return date
    }

    /**
     * Creates the format on the first request for a pattern and reuses it afterwards.
     */
    private fun getDateFormat(pattern: DateFormatters.DatePattern): DateFormat {
        var format = formatCache[pattern]
        if (format == null) {
            format = SimpleDateFormat(pattern.pattern, createLocale())
            formatCache[pattern] = format
        }
        return format
    }

    /**
     * A parse exception is logged and gives null, letting parseDate try the next pattern.
     */
    private fun parseWithFormat(s: String, format: DateFormat): CalendarDate? = try {
        CalendarDate(format.parse(s))
    } catch (e: Exception) {
        Timber.e(e, "Failed to parse date from text " + s)
        null
    }

    private enum class DatePattern(val pattern: String) {
        DAY_FULL_MONTH_YEAR("d MMMM yyyy"),
        DAY_FULL_MONTH("d MMMM"),
        DOT_SEPARATED("dd.MM.yy"),

        TIME("HH:mm")
    }


}
