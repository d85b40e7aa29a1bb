/*
 * Base screen for entering a receipt's date, amount, comment and an optional subcontractor. After
 * inflation it wires a date picker, a calculator keyboard on the amount and close and confirm
 * buttons. Confirm validates both required fields and hands the parsed values to the subclass's
 * saveReceipt. The NotesView callbacks toggle a progress dialog, hide or fill the subcontractor
 * spinner, and raise retry or success alerts. Their button presses come back through
 * onButtonClicked, keyed by request code, to re-submit or to call onSuccessConfirmed.
 */
package ru.midavel.controller.receipt

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.h.purchase.PurchaseKind
import ru.midavel.status.NotesView
import ru.midavel.ui.helpers.ItemSelectedListener
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.ui.inclusion.ItemSpinnerAdapter
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.ApiLevel
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util2.setVisible
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class BaseAddReceiptManuallyController(
    args: Bundle?
) : BaseController(args), NotesView, AlertDialogController.AlertDialogListener {

    /**
     * Read once at construction. A missing key throws IllegalArgumentException, and so does a name
     * that valueOf cannot match.
     */
    protected val receiptEstimateType: PurchaseKind =
        this.args.getString(RECEIPT_ESTIMATE_TYPE_KEY)?.let { PurchaseKind.valueOf(it) }
        ?: throw IllegalArgumentException("Required value was null.")

    /**
     * These views are read from onPostViewInflate onward; touching one before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: View
    lateinit var title: TextView
    lateinit var dateView: TextView
    lateinit var dateInputLayout: TextInputLayout
    lateinit var receiptAmountView: TextView
    lateinit var receiptAmountInputLayout: TextInputLayout
    lateinit var subcontractorSpinner: Spinner
    lateinit var subcontractorSpinnerContainer: ViewGroup
    lateinit var commentView: TextView
    lateinit var contentContainer: View
    lateinit var closeButton: View
    lateinit var checkButton: View

    /**
     * Kept so that onPreViewDestroy can dismiss a picker still open when the view is torn down; it
     * is replaced on each showDatePicker call.
     */
    private var datePickerDialog: DatePickerDialog? = null

    abstract fun saveReceipt(date: Date, amount: Float, comment: String)

    abstract fun onSuccessConfirmed()

    protected fun navigateBack() {
        router.popController(this)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_add_estimate_receipt_manually, container, false)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        CalculatorKeyboard.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun onPreViewDestroy(view: View) {
        datePickerDialog?.dismiss()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        title.setText(R.string.receipt_info_title)

        val dateFormat = createDateFormat()
        // The field starts at today, written with the same pattern that showDatePicker and
        // validateAndSubmit parse.
        dateView.text = dateFormat.format(Calendar.getInstance().time)
        dateView.setOnRippleClickListener { showDatePicker() }
        dateView.addTextChangedListener(TextChangeWatcher {
            // Editing the field clears any earlier validation error, and the isInitialized check
            // keeps the watcher from throwing if the layout was never assigned.
            if (this::dateInputLayout.isInitialized) dateInputLayout.error = null
        })

        CalculatorKeyboard.bindTextView(receiptAmountView, true)
        receiptAmountView.addTextChangedListener(TextChangeWatcher {
            if (this::receiptAmountInputLayout.isInitialized) receiptAmountInputLayout.error = null
        })

        closeButton.setOnRippleClickListener {
            KeyboardUtils.hideKeyboard(activity)
            navigateBack()
        }
        checkButton.setOnRippleClickListener {
            KeyboardUtils.hideKeyboard(activity)
            validateAndSubmit()
        }
    }

    private fun showDatePicker() {
        val activity = activity ?: return
        // Passing 0 as the theme lets DatePickerDialog fall back to the context's default dialog
        // theme.
        val theme = if (ApiLevel.isLollipopOrLater()) R.style.DatePickerTheme else 0
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
            val dateObj = Calendar.getInstance().apply { set(y, m, d) }.time
            dateView.text = createDateFormat().format(dateObj)
        }
        // The picker opens on the date already shown, and text that fails to parse falls back to
        // now.
        val selectedDate = try {
            createDateFormat().parse(dateView.text.toString())
        } catch (e: ParseException) {
            Date()
        }
        val calendar = Calendar.getInstance().apply { time = selectedDate }
        datePickerDialog = DatePickerDialog(activity, theme, dateSetListener,
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        datePickerDialog?.show()
    }

    private fun createDateFormat(): DateFormat {
        // Writing and parsing share this pattern with full month names in the default locale, so
        // text produced by format parses back.
        val dateFormatString = "d MMMM yyyy"
        return SimpleDateFormat(dateFormatString, Locale.getDefault())
    }

    /**
     * Both fields are checked before deciding, so each can show its own error in one pass.
     * saveReceipt runs only when both parse; the trimmed comment may be empty.
     */
    private fun validateAndSubmit() {
        val receiptDateTrimmed = dateView.text.toString().trim()
        val receiptDate = if (receiptDateTrimmed.isEmpty()) {
            dateInputLayout.error = resources?.getString(R.string.error_can_not_be_empty)
            null
        } else {
            try {
                createDateFormat().parse(receiptDateTrimmed)
            } catch (e: ParseException) {
                dateInputLayout.error = resources?.getString(R.string.error_must_be_a_number)
                null
            }
        }

        val amountTrimmed = receiptAmountView.text.toString().trim()
        val amount = if (amountTrimmed.isEmpty()) {
            receiptAmountInputLayout.error = resources?.getString(R.string.error_can_not_be_empty)
            null
        } else {
            try {
                // toFloat accepts forms such as 12.5 or 1e3, while a comma decimal like 12,5
                // throws and sets the error.
                amountTrimmed.toFloat()
            } catch (e: NumberFormatException) {
                receiptAmountInputLayout.error = resources?.getString(R.string.error_must_be_a_number)
                null
            }
        }

        val commentTrimmed = commentView.text.toString().trim()

        if (receiptDate != null && amount != null) {
            saveReceipt(receiptDate, amount, commentTrimmed)
        }
    }

    override fun showNotesEmpty() {
        // The boolean passed to ProgressDialogController.show differs between these two callbacks:
        // true here and false in hideNotesEmpty.
        ProgressDialogController.show(this, router, true)
    }

    override fun hideNotesEmpty() {
        ProgressDialogController.show(this, router, false)
    }

    override fun clearNotes() {
        // Hides the subcontractor section; showNotes makes it visible again.
        subcontractorSpinnerContainer.setVisible(false)
    }

    override fun showNote(message: String) {
        // The retry request code routes the answer to onButtonClicked, where Retry re-runs
        // validateAndSubmit and reads the fields afresh.
        AlertDialogController.show(
            this@BaseAddReceiptManuallyController, router, AlertDialogController.DialogConfig(
                requestCode = ALERT_RETRY_REQUEST_CODE,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
            )
        )
    }

    override fun showNoteTitle(title: String?) {
        val activity = activity ?: return
        // A null or empty title falls back to the default success message.
        val text = if (title.isNullOrEmpty()) activity.getString(R.string.receipt_successfully_added) else title
        AlertDialogController.show(
            this@BaseAddReceiptManuallyController, router, AlertDialogController.DialogConfig(
                requestCode = ALERT_SUCCESS_REQUEST_CODE,
                message = text,
                positiveRes = R.string.understandably
            )
        )
    }

    override fun showNotes(spinnerData: PositionedList<SpinnerItem>) {
        val activity = activity ?: return
        val spinnerAdapter = ItemSpinnerAdapter(
            activity, R.layout.item_spinner_light, R.layout.item_spinner_dopdown_textview, spinnerData.items)
        subcontractorSpinner.adapter = spinnerAdapter
        // The selection is restored without animation. Later picks write back into
        // spinnerData.position, so that shared list object always carries the current choice.
        subcontractorSpinner.setSelection(spinnerData.position, false)
        subcontractorSpinner.onItemSelectedListener = ItemSelectedListener { position -> spinnerData.position = position }
        subcontractorSpinnerContainer.setVisible(true)
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // Each alert is dismissed by its own code before acting. Close on the retry alert only
        // dismisses it, and unknown codes are ignored.
        if (requestCode == ALERT_RETRY_REQUEST_CODE) {
            AlertDialogController.dismiss(router, ALERT_RETRY_REQUEST_CODE)
            if (whichButton == AlertDialogController.ButtonType.POSITIVE) {
                validateAndSubmit()
            }
        } else if (requestCode == ALERT_SUCCESS_REQUEST_CODE) {
            AlertDialogController.dismiss(router, ALERT_SUCCESS_REQUEST_CODE)
            onSuccessConfirmed()
        }
    }

    companion object {
        /**
         * Distinct codes let onButtonClicked tell the retry alert from the success alert.
         */
        const val ALERT_RETRY_REQUEST_CODE = 101
        const val ALERT_SUCCESS_REQUEST_CODE = 102
        const val RECEIPT_ESTIMATE_TYPE_KEY = "BaseAddReceiptManuallyController.receipt_estimate_type_key"
    }

}
