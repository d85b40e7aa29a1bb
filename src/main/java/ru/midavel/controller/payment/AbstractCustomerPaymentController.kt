/*
 * Base screen for entering a customer payment with amount, date and comment fields; subclasses
 * supply submitPayment and read the fields through the protected getters, showing per-field errors
 * when a value is rejected. After inflation, bindListeners wires the close and check buttons, the
 * date picker, the calculator keyboard on the amount field and error-clearing watchers. The
 * lateinit views must be assigned before onPostViewInflate calls bindListeners. As a
 * PaymentActionView, it lets a caller toggle the progress dialog, show an error alert or pop this
 * controller from the router.
 */
package ru.midavel.controller.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.util.Date
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.format.DateFormatter
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.format.toBigDecimalOrNullWithCommaReplacement
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.showDatePickerDialog
import ru.midavel.presenter.progress.PaymentActionView
import ru.midavel.ui.text.TextChangeWatcher

abstract class AbstractCustomerPaymentController(
    bundle: Bundle? = null
) : BaseController(bundle), PaymentActionView {

    /**
     * Holds the most recently opened picker so onPreViewDestroy can dismiss it; each open replaces
     * the reference.
     */
    private var datePickerDialog: Dialog? = null

    /**
     * All lateinit views are read in bindListeners, so reading one that is still unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scrollView: View
    lateinit var toolbar: View
    lateinit var toolbarTitle: TextView
    lateinit var closeButton: View
    lateinit var checkButton: View

    lateinit var amountInputLayout: TextInputLayout
    lateinit var amountEditText: AppCompatEditText
    lateinit var dateInputLayout: TextInputLayout
    lateinit var dateEditText: AppCompatEditText
    lateinit var commentInputLayout: TextInputLayout
    lateinit var commentEditText: AppCompatEditText

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_work_estimate_payment, container, false)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        bindListeners()
    }

    private fun bindListeners() {
        closeButton.setOnClickListener {
            activity.hideKeyboard()
            closeScreen()
        }

        checkButton.setOnClickListener {
            activity.hideKeyboard()
            submitPayment()
        }

        dateEditText.setOnClickListener {
            openDatePicker()
        }

        // Prefills today's date on every inflation, so the date field starts non-empty.
        dateEditText.setText(DateFormatter.formatDate(Date().time))

        // Clears a shown error as soon as the user edits the field, so stale messages do not
        // linger.
        commentEditText.addTextChangedListener(
            TextChangeWatcher { commentInputLayout.error = null }
        )

        CalculatorKeyboard.bindTextView(amountEditText, true)

        dateEditText.addTextChangedListener(
            TextChangeWatcher { dateInputLayout.error = null }
        )
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        // The padding binding is given untilDestroyView, tying its lifetime to this view.
        CalculatorKeyboard.bindBottomPadding(view, untilDestroyView)
    }

    protected fun getTrimmedComment(): String = commentEditText.text.toString().trim()

    override fun onPreViewDestroy(view: View) {
        // Dismisses an open picker so the dialog does not outlive the view.
        datePickerDialog?.dismiss()
    }

    private fun openDatePicker() {
        // Without an attached activity, the picker is not opened.
        val context = activity ?: return
        activity.hideKeyboard()
        // Opens the picker on the date already in the field, or on the current date when that text
        // does not parse.
        val date = DateFormatter.parseDateOrNow(dateEditText.text.toString())
        datePickerDialog = context.showDatePickerDialog(date, { dateInMillis ->
            dateEditText.setText(DateFormatter.formatDate(dateInMillis))
        }, {})
    }

    protected fun getDateValue(): Date? {
        // Returns null when the trimmed text is not a parsable date; showDateError is the matching
        // error display.
        val date = DateFormatter.parseDateOrNull(dateEditText.text.toString().trim())
        return date
    }

    protected fun getAmountValue(): BigDecimal? {
        // Trims first, so surrounding spaces alone do not make the amount unparsable.
        val value = amountEditText.text.toString().trim()
        return value.toBigDecimalOrNullWithCommaReplacement()
    }

    protected fun isCommentValid(comment: String): Boolean {
        // The limit is inclusive: a 512-character comment passes and a 513-character one fails.
        return comment.length <= maxPaymentCommentLimit
    }

    protected fun showCommentError() {
        // The message embeds the limit; with no activity it is null, which clears the error
        // instead.
        val errorText = activity?.getString(
            R.string.error_too_long_comment,
            maxPaymentCommentLimit
        )
        commentInputLayout.error = errorText
    }

    protected fun showDateError() {
        dateInputLayout.error = activity?.getString(
            R.string.error_incorrect_date_format
        )
    }

    protected fun showAmountError() {
        amountInputLayout.error = activity?.getString(
            R.string.error_incorrect_data
        )
    }

    abstract fun submitPayment()

    override fun hideActionProgress() {
        // Hiding reuses show with false.
        ProgressDialogController.show(this@AbstractCustomerPaymentController, router, false)
    }

    override fun closeScreen() {
        router.popController(this@AbstractCustomerPaymentController)
    }

    override fun showActionError(message: String?) {
        AlertDialogController.show(
            this@AbstractCustomerPaymentController,
            router,
            AlertDialogController.DialogConfig(
                titleRes = R.string.error_title,
                message = message ?: activity?.getString(R.string.error_unknown),
                positiveRes = R.string.ok,
                cancelable = true,
                dismissOnClick = true,
                requestCode = REQUEST_CODE
            )
        )
    }

    override fun showActionProgress() {
        ProgressDialogController.show(this@AbstractCustomerPaymentController, router, true)
    }

    companion object {
        private const val REQUEST_CODE: Int = -1

        private const val maxPaymentCommentLimit: Int = 512
    }
}
