/*
 * Manages one date field of a table dialog section. An editable section gets a tappable EditText
 * that opens a date picker; any other section gets a read-only TextView. inEdit is true while the
 * picker is open: showDatePicker sets it, and confirming or cancelling clears it. Confirming
 * writes the formatted date to both the "date" item and the EditText, then calls onDateSelected.
 * The open flag survives saveState/restoreState, and the picker reopens when it was open. payload
 * reports the shown date together with that flag.
 */
package ru.midavel.ui.pricing.fields

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.findItemByTag
import ru.midavel.ui.checklist.SectionItemFinder
import ru.midavel.util2.showDatePickerDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateDelegate(
    viewGroup: ViewGroup,
    private val section: TableDialogSection,
    private val onDateSelected: () -> Unit,
) : SectionItemFinder() {
    // состояние показывается ли в данный момент календарь
    private var inEdit: Boolean = false
    private var dateEdit: EditText? = null
    private var dateText: TextView? = null

    init {
        // Only one of dateEdit and dateText is set. readDateFromEdit later uses the same
        // hasEditableItems test to pick between them.
        if (section.hasEditableItems()) {
            dateEdit = findValue(viewGroup, "date") as EditText?
        } else {
            dateText = findValue(viewGroup, "date") as TextView?
        }
        if (dateEdit == null && dateText == null)
            throw IllegalStateException("Neither EditText nor TextView for Date is not initialized")
        // With focus in touch mode disabled, the first tap fires the click listener instead of
        // only focusing the field for typing.
        if (section.hasEditableItems()) {
            // настраиваем тап на поле даты:
            dateEdit?.isFocusableInTouchMode = false
            // показываем календарь
            dateEdit?.setOnClickListener { showDatePicker() }
        }
    }

    override fun saveState(state: Bundle) {
        val ds = Bundle()
        ds.putBoolean(STATE_DATE_IN_EDIT, inEdit)
        // readDateFromEdit parses the text currently shown, and DateFormat.parse throws
        // ParseException when that text does not match the pattern.
        ds.putLong(STATE_DATE_MILLIS, readDateFromEdit().time)
        state.putBundle(STATE_DATE_DELEGATE_STATE, ds)
    }

    override fun restoreState(bundle: Bundle?) {
        // восстановление состояния поля даты
        bundle?.getBundle(STATE_DATE_DELEGATE_STATE)?.let { container ->
            inEdit = container.getBoolean(STATE_DATE_IN_EDIT, false)
            // showDatePicker sets inEdit to true again, but only when an EditText exists.
            if (inEdit) {
                showDatePicker()
            }
        }
    }

    override fun release() {
        // nothing
    }

    override val payload: Any get() {
        return DateChangedData(readDateFromEdit(), inEdit)
    }

    private fun onDateSelectionConfirmed(millis: Long) {
        // При выборе даты установить её для соответствующей секции
        val dateItem = findItemByTag(section, "date")
            ?: throw IllegalStateException("Can not assign selected date to the date item")

        dateEdit?.let { et ->
            val dateStr = createDateFormat().format(millis)
            dateItem.value = dateStr
            et.setText(dateStr)
        } ?: throw IllegalStateException("EditText for Date is not initialized")

        inEdit = false
        onDateSelected()
    }

    /**
     * The picker opens on the item's stored value rather than the displayed text. It falls back to
     * the current time when there is no "date" item.
     */
    private fun readDateFromItem(): Date {
        return findItemByTag(section, "date")?.let { item ->
            createDateFormat().parse(item.value)
        } ?: Date()
    }

    private fun readDateFromEdit(): Date {
        val view = if (section.hasEditableItems()) {
            dateEdit
        } else dateText
        return createDateFormat().parse(view?.text?.toString() ?: "")
    }

    private fun createDateFormat(): DateFormat {
        // A new formatter is created on each call. Because the pattern is shared by format and
        // parse, dates round-trip, and month names follow the device's default locale.
        return SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    }

    private fun onDateSelectionCanceled() {
        // При отмене показа календаря ничего не устанавливать,
        // а требуемое значение берется из item.
        // Колбэк также не вызывать.
        inEdit = false
    }

    private fun showDatePicker() {
        // Without an EditText (a read-only section) no picker opens and inEdit stays unchanged.
        dateEdit?.let { text ->
            val date = readDateFromItem()
            showDatePickerDialog(
                text.context,
                date,
                this::onDateSelectionConfirmed,
                this::onDateSelectionCanceled
            )
            inEdit = true
        }
    }

    private companion object {
        /**
         * Key of the nested bundle inside the caller's state; the two keys below live inside that
         * nested bundle.
         */
        const val STATE_DATE_DELEGATE_STATE = "state_date_delegate_state"
        const val STATE_DATE_IN_EDIT = "state_date_in_edit"
        const val STATE_DATE_MILLIS = "state_date_millis"
    }
}
