/*
 * Shows a themed system date picker starting at a given date and reports the chosen day as epoch
 * milliseconds. The main extension builds and shows the dialog, optionally adding a message and a
 * lower bound. The two other overloads delegate to it: one takes the context as a parameter, and
 * one adds an upper bound once the dialog is shown. Each returns the shown dialog so callers can
 * adjust or dismiss it.
 */
package ru.midavel.util2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar
import java.util.Date
import ru.midavel.R

@SuppressLint("InlinedApi")
fun Context.showDatePickerDialog(
    initialDate: Date,
    onDateSelected: (Long) -> Unit,
    onCancel: (() -> Unit)? = null,
    title: String? = null,
    minClock: Long? = null
): DatePickerDialog {
    // Below API 21 the theme id 0 lets the dialog fall back to its default theme.
    val theme = if (ApiLevel.isLollipopOrLater()) R.style.DatePickerTheme else 0

    val calendar = Calendar.getInstance()
    calendar.time = initialDate
    val listener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        val selectedDateCalendar = Calendar.getInstance()
        // set(year, month, day) keeps the hour, minute and second of the moment of selection, so
        // picking 5 March at 14:30 reports 5 March 14:30 local time, not midnight; months are
        // zero-based on both sides, matching the Calendar fields passed in below.
        selectedDateCalendar.set(year, month, day)
        onDateSelected(selectedDateCalendar.timeInMillis)
    }

    val picker = DatePickerDialog(
        this,
        theme,
        listener,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    title?.let { picker.setMessage(it) }
    // With null, the picker keeps its default lower bound.
    minClock?.let { picker.datePicker.minDate = it }
    picker.show()
    // The cancel listener is attached after show(), and onCancel runs only on cancel, not when a
    // date is set.
    picker.setOnCancelListener {
        onCancel?.invoke()
    }
    return picker
}

/**
 * The same dialog called with the context as an argument.
 */
@JvmName("showDatePickerDialogFor")
fun showDatePickerDialog(
    context: Context,
    initialDate: Date,
    onDateSelected: (Long) -> Unit,
    onCancel: (() -> Unit)?
): DatePickerDialog = context.showDatePickerDialog(initialDate, onDateSelected, onCancel)

/**
 * The dialog with no day after maxDateMillis selectable.
 */
fun Context.showDatePickerDialog(
    date: Date,
    onDateChanged: (Long) -> Unit,
    onCancel: () -> Unit,
    maxDateMillis: Long
): DatePickerDialog = showDatePickerDialog(date, onDateChanged, onCancel).also {
    // maxDate is applied to a dialog that is already on screen.
    it.datePicker.maxDate = maxDateMillis
}
