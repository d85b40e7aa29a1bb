/*
 * Wraps a Calendar set to an instant in epoch milliseconds and reads day, month and year from it
 * in the default time zone that Calendar.getInstance uses. Ordering, equality and hashing all rest
 * on millis alone, so two instances compare as 0, are equal and hash alike exactly when they hold
 * the same instant.
 */
package ru.midavel.data

import java.util.Calendar
import java.util.Date

/**
 * The default -1 is one millisecond before the epoch, not the present; use now() for the current
 * time.
 */
class CalendarDate(millis: Long = -1) : Comparable<CalendarDate> {

    private val calendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = millis
    }

    val millis: Long
        get() = calendar.timeInMillis

    val dayOfMonth: Int
        get() = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Zero-based, so January is 0, which is why toString adds 1.
     */
    val month: Int
        get() = calendar.get(Calendar.MONTH)

    val year: Int
        get() = calendar.get(Calendar.YEAR)


    fun toDate(): Date = Date(millis)

    /**
     * The same instant as [toDate], read as a property.
     */
    val date: Date
        get() = toDate()

    constructor(date: Date) : this(date.time)

    companion object {
        fun now(): CalendarDate = CalendarDate(System.currentTimeMillis())

        /**
         * The same as [now].
         */
        fun current(): CalendarDate = now()

        /**
         * The same as [now].
         */
        fun currentDate(): CalendarDate = now()
    }

    override fun compareTo(other: CalendarDate): Int {
        val thisMillis: Long = millis
        val anotherMillis: Long = other.millis
        return if (thisMillis < anotherMillis) -1 else if (thisMillis == anotherMillis) 0 else 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CalendarDate) return false

        return millis == other.millis
    }

    override fun hashCode(): Int {
        return millis.hashCode()
    }

    override fun toString(): String {
        return "$dayOfMonth/${month + 1}/$year"
    }
}
