/*
 * Binds the date, amount and subcontractor views of one work row in a table dialog section, and
 * turns their current contents into a WorkChangeData payload. Construction requires section.data
 * to be WorkSubsectionData. The init block then finds each view by tag and throws if any is
 * absent. Picking a date writes the formatted text into both the section's "date" item and the
 * view, while dateEditing tracks whether a picker is open. saveState stores the row under one
 * nested bundle key; restoreState reapplies it to the views, and fromBundle rebuilds a
 * WorkChangeData from it without any view.
 */
package ru.midavel.ui.pricing.fields

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ru.midavel.api2.orFalse
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.findItemByTag
import ru.midavel.format.parseFloatOrNull
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.ui.checklist.SectionItemFinder
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.widget.section.items.TableDialogSectionAddSubcontractorItemView
import ru.midavel.util2.showDatePickerDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorkSectionDelegate(
    private val viewGroup: ViewGroup,
    private val section: TableDialogSection,
    private val onDateSelected: () -> Unit,
    private val onSubcontractorEditClick: (rowId: Long, workId: Long) -> Unit
) : SectionItemFinder() {

    /**
     * Any other data type makes construction throw, so every later sectionData read can rely on a
     * WorkSubsectionData.
     */
    private val sectionData = section.data as? WorkSubsectionData
        ?: throw IllegalStateException("Work section data is not found")

    private var dateView: TextView? = null
    private var amountView: TextView? = null
    private var subcontractorView: TableDialogSectionAddSubcontractorItemView? = null
    /**
     * True from opening the picker until it is confirmed or canceled; it goes into the payload and
     * saved state so restoreState can reopen the picker.
     */
    private var dateEditing = false

    /**
     * Each bind step throws when its tagged view is missing, so a constructed delegate always has
     * all three views.
     */
    init {
        bindDateView(viewGroup)
        bindAmountView(viewGroup)
        bindSubcontractorView(viewGroup)
    }

    private fun openDatePicker() {
        dateView?.let { editText ->
            (editText.context as? Activity)?.let { activity -> hideKeyboard(activity) }
            // The picker starts at the date stored in the section item, falling back to the
            // current time when that item is missing or unparsable.
            val current = readItemDate()
            editText.context.showDatePickerDialog(current, ::onDateSelectionConfirmed, ::onDateSelectionCanceled)
            // Set after the dialog is requested, so a saveState while the picker is open records
            // the date as in edit.
            dateEditing = true
        }
    }

    private fun onDateSelectionCanceled() {
        dateEditing = false
    }

    private fun bindDateView(container: ViewGroup) {
        dateView = findValue(container, "date") as TextView?
            ?: error("Neither EditText nor TextView for Date is initialized")

        val dateItem = findItemByTag(section, "date")
            ?: error("Date item is lost in section (Check if tag was set appropriately)")

        // Only editable dates get the click handler; turning off focusableInTouchMode lets a tap
        // reach the click listener instead of focusing the field for typing.
        if (dateItem.isEditable) {
            dateView?.setFocusableInTouchMode(false)
            dateView?.setOnClickListener { openDatePicker() }
        }
    }

    private fun bindAmountView(container: ViewGroup) {
        amountView = findValue(container, "amount") as TextView?
            ?: error("View for Amount is not initialized")

        amountView!!.setFocusable(true)
        amountView!!.addTextChangedListener(LeadingZeroWatcher())
        // On the Done action it requests focus on the amount view again; returning false leaves
        // the default handling of the action in place.
        amountView!!.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    focusAmount()
                }
            }
            false
        }


        val countNameView = findTitleView(container, "amount")
        countNameView?.run {
            val units = sectionData.units
            // For example, a title "Amount" with units "m2" becomes "Amount (m2)".
            text = "$text ($units)"
        }
    }

    /**
     * Looks the view up again by tag in the constructor's viewGroup rather than reusing
     * amountView.
     */
    private fun focusAmount() {
        (findValue(viewGroup, "amount") as TextView?)?.requestFocus()
    }

    private fun bindSubcontractorView(container: ViewGroup) {
        subcontractorView = findValue(container, "subcontractorId") as TableDialogSectionAddSubcontractorItemView?
            ?: error("Can not find AddSubcontractorItemView")

        subcontractorView!!.setOnEditClickListener {
            onSubcontractorEditClick(sectionData.rowId, sectionData.workId)
        }
    }

    override fun isSelectable(): Boolean {
        // As a side effect, resets the amount text to sectionData.amount before answering; the
        // result is true only for new work rows.
        amountView?.text = "${sectionData.amount}"
        return when (val data = section.data) {
            is WorkSubsectionData -> data.isNew
            else -> false
        }
    }

    /**
     * Built anew on each read; amount and date are null when their items are not editable, and the
     * subcontractor ids are 0 when no entry matches.
     */
    override val payload: Any get() {
        return WorkChangeData(
            amount = if (isAmountEditable()) readAmount() else null,
            date = if (isDateEditable()) readDate() else null,
            isDateInEdit = dateEditing,
            rowId = sectionData.rowId,
            workId = sectionData.workId,
            estimatedId = sectionData.estimatedId,
            isNew = sectionData.isNew,
            selectedSubcontractorId = getSubcontractorId(),
            currentUserSubcontractorId = getSelectedSubcontractorId()
        )
    }

    /**
     * Assigns the selected date to the date view in formatted state
     * as well as to the date item of [section].
     */
    private fun onDateSelectionConfirmed(dateMillis: Long) {
        val dateItem = findItemByTag(section, "date")
            ?: error("Can not assign selected date to the date item")

        dateView ?: error("EditText for Date is not initialized")

        // The same text goes into the item and the view, so readItemDate and readDate can parse it
        // back with this same pattern.
        val selectedDateText = dateFormat.format(dateMillis)
        dateItem.value = selectedDateText
        dateView?.text = selectedDateText
        dateEditing = false

        // Runs after the item, view and dateEditing are updated, so the listener sees the new
        // date.
        onDateSelected()
    }

    override fun saveState(state: Bundle) {
        val bundle = Bundle().apply {
            // The amount is read from the view whether or not it is editable; a date that is
            // missing or unparsable is stored as -1.
            putFloat("state_amount", readAmount())
            putLong("state_row_id", sectionData.rowId)
            putBoolean("state_is_new", sectionData.isNew)
            putLong("state_work_id", sectionData.workId)
            putLong("state_estimate_id", sectionData.estimatedId)
            putLong("state_date_millis", readDate()?.time ?: -1)
            putBoolean("state_date_in_edit", dateEditing)
            putBoolean("state_amount_in_edit", amountView?.hasFocus() ?: false)
            putLong("state_subcontractor_id", getSubcontractorId())
            putLong("state_current_subcontractor_id", getSelectedSubcontractorId())
        }
        state.putBundle("state_work_delegate_state", bundle)
    }

    override fun restoreState(state: Bundle?) {
        state?.getBundle("state_work_delegate_state")?.let { bundle ->
            dateEditing = bundle.getBoolean("state_date_in_edit", false)
            // Only the picker, the amount text and its focus are restored here; the date text is
            // not written back.
            if (dateEditing) openDatePicker()
            // A float renders with a decimal part, e.g. 3 becomes "3.0".
            amountView?.text = "${bundle.getFloat("state_amount")}"
            if (bundle.getBoolean("state_amount_in_edit", false)) {
                amountView?.requestFocus()
            }
        }
    }

    override fun release() { }

    companion object StateFactory {
        /**
         * Rebuilds the payload saved by [saveState], or returns null if no state was saved.
         */
        fun fromBundle(state: Bundle?): WorkChangeData? {
            // Returns null when the state or its nested bundle is absent.
            return state?.getBundle("state_work_delegate_state")?.run {

                val workSubcontractorId = getLong("state_subcontractor_id", 0)
                val currentUserSubcontractorId = getLong("state_current_subcontractor_id", 0)

                val date = getLong("state_date_millis", -1).let { dateInMillis ->
                    when {
                        // The -1 sentinel written by saveState maps back to a null date.
                        dateInMillis != -1L -> Date(dateInMillis)
                        else -> null
                    }
                }

                // Missing keys fall back to Bundle defaults: 0 for numbers and false for booleans.
                val rowId = getLong("state_row_id")
                val amount = getFloat("state_amount")
                val workId = getLong("state_work_id")
                val isNew = getBoolean("state_is_new")
                val estimateId = getLong("state_estimate_id")
                val isDateInEdit = getBoolean("state_date_in_edit")

                WorkChangeData(
                    date = date,
                    rowId = rowId,
                    workId = workId,
                    amount = amount,
                    isNew = isNew,
                    estimatedId = estimateId,
                    isDateInEdit = isDateInEdit,
                    selectedSubcontractorId = workSubcontractorId,
                    currentUserSubcontractorId = currentUserSubcontractorId
                )
            }
        }
    }

    /**
     * @return - whether the amount item of the section is editable
     */
    private fun isAmountEditable(): Boolean {
        return findItemByTag(section, "amount")?.isEditable.orFalse()
    }

    /**
     * @return - whether the date item of the section is editable
     */
    private fun isDateEditable(): Boolean {
        return findItemByTag(section, "date")?.isEditable.orFalse()
    }

    private fun readItemDate(): Date {
        return findItemByTag(section, "date")?.let { dateItem ->
            try {
                // A parse failure falls back to the current time, so the picker always receives a
                // date.
                dateFormat.parse(dateItem.value)
            } catch (e: Exception) {
                Date()
            }
        } ?: Date()
    }

    private fun readDate(): Date? {
        return try {
            val formatter = dateFormat
            // Empty or unparsable text yields null, which the payload reports as no date and
            // saveState stores as -1.
            formatter.parse(dateView?.text?.toString() ?: "")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A new formatter is created on every access with the default locale's month names, so text
     * written under one locale parses back only under a matching one.
     */
    private val dateFormat: DateFormat
        get() = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())

    /**
     * Empty or unparsable text becomes 0, e.g. "" or "abc" gives 0.0.
     */
    private fun readAmount(): Float {
        return amountView?.text?.let { text ->
            text.toString().parseFloatOrNull()
        } ?: 0F
    }

    private fun getSubcontractorId(): Long {
        // Takes the first subcontractor flagged as currently selected, or 0 if none is flagged.
        return sectionData.subcontractors.firstOrNull { it.isCurrentlySelected }?.subcontractorId ?: 0L
    }

    private fun getSelectedSubcontractorId(): Long {
        // Takes the first subcontractor assigned to the user, not the selected one; it fills
        // currentUserSubcontractorId, with 0 when none matches.
        return sectionData.subcontractors.firstOrNull { it.isAssignedToUser }?.subcontractorId ?: 0L
    }
}
