/*
 * Form screen for recording a payment against a work estimate: a date, an amount typed on the
 * calculator keyboard, an optional subcontractor from a spinner, and a comment. Subclasses supply
 * the presenter, and the controller acts as its PaymentFormView, so the presenter pushes spinner
 * items, progress state and error messages back through the overridden form methods. Saving reads
 * every field, marks bad input on the input layouts, and calls addPayment only when both date and
 * amount parse. The error dialog's retry button re-enters the same save path. The date text is
 * both what is shown and what is stored, so the picker and save both parse it back with the same
 * pattern.
 */
package ru.midavel.controller.payment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.base.BaseController
import ru.midavel.di.account.AddWorkPaymentPresenter
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.presenter.progress.PaymentFormView
import ru.midavel.ui.inclusion.ItemSpinnerAdapter
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.ApiLevel
import ru.midavel.util2.SimpleTextWatcher
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.util2.setVisible

abstract class BaseWorkEstimatePaymentController @JvmOverloads constructor(args: Bundle? = null) : BaseController(args), PaymentFormView, AlertDialogController.AlertDialogListener {

    @BindView(R.id.toolbar) lateinit var toolbar: View
    @BindView(R.id.title) lateinit var title: TextView

    @BindView(R.id.contentContainer) lateinit var contentContainer: View

    @BindView(R.id.subcontractorSpinnerContainer) lateinit var subcontractorSpinnerContainer: ViewGroup
    @BindView(R.id.dateView) lateinit var dateView: TextView

    @BindView(R.id.paymentAmountView) lateinit var paymentAmountView: TextView

    @BindView(R.id.workEstimateCommentView) lateinit var commentView: TextView

    @BindView(R.id.dateInputLayout) lateinit var dateInputLayout: TextInputLayout

    @BindView(R.id.paymentAmountInputLayout) lateinit var paymentAmountInputLayout: TextInputLayout

    @BindView(R.id.subcontractorSpinner) lateinit var subcontractorSpinner: Spinner

    /**
     * Kept so onPreViewDestroy can dismiss a still-open picker when the view goes away.
     */
    private var datePickerDialog: DatePickerDialog? = null

    protected abstract fun getPaymentPresenter(): AddWorkPaymentPresenter

    /**
     * Each read builds a fresh formatter in the default locale; "d" gives no leading zero and
     * "MMMM" spells out the month name.
     */
    private val dateFormat: DateFormat
        get() = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_work_estimate_payment, container, false)
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()

        CalculatorKeyboard.bindBottomPadding(view, untilDestroyView)
    }

    override fun onPreViewDestroy(view: View) {
        if (datePickerDialog != null) {
            datePickerDialog!!.dismiss()
        }
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)

        title.setText(R.string.work_estimate_payment_title)

        // The date field starts at today, so a user who never opens the picker still submits a
        // valid date.
        val dateFormat = dateFormat
        val calendar = Calendar.getInstance()
        dateView.text = dateFormat.format(calendar.time)
        dateView.setOnClickListener {
            openDatePicker()
        }

        // Any text change, including one made by the picker, clears a date error left by an
        // earlier save.
        dateView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher can fire when the binding is not in place, so the lateinit layout is
                // only touched once it is initialized.
                if (this@BaseWorkEstimatePaymentController::dateInputLayout.isInitialized) {
                    dateInputLayout.error = null
                }
            }
        })

        // The amount is entered through the calculator keyboard rather than the system one.
        CalculatorKeyboard.bindTextView(paymentAmountView, true)

        paymentAmountView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (this@BaseWorkEstimatePaymentController::paymentAmountInputLayout.isInitialized) {
                    paymentAmountInputLayout.error = null
                }
            }
        })
    }

    override fun setFormItems(spinnerData: PositionedList<SpinnerItem>) {
        // With no attached activity there is no context for the adapter, and the call is dropped.
        val activity = activity ?: return
        subcontractorSpinner.adapter = ItemSpinnerAdapter(
                activity,
                R.layout.item_spinner_light,
                R.layout.item_spinner_dopdown_textview,
                spinnerData.items
        )
        // The stored position is applied without animation, before the listener exists.
        subcontractorSpinner.setSelection(spinnerData.position, false)
        // The listener writes each new choice back into spinnerData, keeping the presenter's list
        // in step with the spinner.
        subcontractorSpinner.onItemSelectedListener = SpinnerSelectionListener(spinnerData)
        subcontractorSpinnerContainer.setVisible(true)
    }

    override fun clearForm() {
        // Only the subcontractor row is hidden; the other fields keep their text.
        subcontractorSpinnerContainer.setVisible(false)
    }

    override fun showFormErrors() {
        val router = router
        // Shows the progress dialog; hideFormErrors passes false to the same call.
        ProgressDialogController.show(this, router, true)
    }

    override fun hideFormErrors() {
        val router = router
        ProgressDialogController.show(this, router, false)
    }

    override fun setFormTitle(message: String) {

        val conf = AlertDialogController.DialogConfig(
                requestCode = ERROR_DIALOG_ID,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry)
        // Negative closes and positive retries; both come back through onButtonClicked under
        // ERROR_DIALOG_ID.
        AlertDialogController.launcher.show(this, router, conf)
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        when (requestCode) {
            ERROR_DIALOG_ID -> {
                AlertDialogController.launcher.dismiss(router, ERROR_DIALOG_ID)
                // Only the retry button saves again; close just dismisses.
                if (whichButton === AlertDialogController.ButtonType.POSITIVE) {
                    saveWorkEstimatePayment()
                }
            }
            else -> {
            }
        }
    }

    @OnClick(R.id.checkToolbarButton)
    fun checkToolbarButtonClick() {
        KeyboardUtils.hideKeyboard(activity)

        saveWorkEstimatePayment()
    }

    @OnClick(R.id.closeToolbarButton)
    fun closeToolbarButtonClick() {
        KeyboardUtils.hideKeyboard(activity)

        closeScreen()
    }

    private fun openDatePicker() {
        val activity = activity ?: return
        val theme: Int

        // A theme of 0 lets the dialog use its default theme on older API levels.
        theme = if (ApiLevel.isLollipopOrLater()) R.style.DatePickerTheme else 0

        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            // The picker's month is zero-based, as Calendar's is; the time of day is left as now
            // but the format drops it.
            calendar.set(year, month, dayOfMonth)
            val date = calendar.time

            dateView.text = dateFormat.format(date)
        }

        var date: Date?

        try {
            // Unparseable text falls back to the current date, so the picker always opens on a
            // real day.
            date = dateFormat.parse(dateView.text.toString())
        } catch (e: ParseException) {
            date = Date()
        }

        val calendar = Calendar.getInstance()
        calendar.time = date

        datePickerDialog = DatePickerDialog(activity, theme, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog?.show()
    }

    private fun saveWorkEstimatePayment() {
        // Both fields are checked before returning, so an empty date and a bad amount are flagged
        // in one pass.
        val dateString = dateView.text.toString().trim()

        var date: Date?

        if (dateString.isEmpty()) {
            // resources is nullable, so when detached the error is set to null and nothing shows.
            dateInputLayout.error = resources?.getString(R.string.error_can_not_be_empty)

            date = null
        } else {
            try {
                date = dateFormat.parse(dateString)

            } catch (_: ParseException) {
                dateInputLayout.error = resources?.getString(R.string.error_must_be_a_number)

                date = null
            }
        }


        val paymentAmountString = paymentAmountView.text.toString().trim()
        var paymentAmount: BigDecimal?

        if (paymentAmountString.isEmpty()) {
            paymentAmountInputLayout.error = resources?.getString(R.string.error_can_not_be_empty)

            paymentAmount = null
        } else {
            try {
                // The text must be a plain decimal: "12.50" gives 12.50, while "1,5" throws and
                // sets the error.
                paymentAmount = BigDecimal(paymentAmountString)
            } catch (_: Throwable) {
                paymentAmountInputLayout.error = resources?.getString(R.string.error_must_be_a_number)

                paymentAmount = null
            }
        }

        // getOrNull yields null when there is no adapter or when nothing is selected, since
        // position -1 has no item.
        val subcontractorId = (subcontractorSpinner.adapter as? ItemSpinnerAdapter)?.items?.getOrNull(subcontractorSpinner.selectedItemPosition)

        val comment = commentView.text.toString().trim()

        // Errors were already set on the layouts above; an invalid form just returns without
        // calling the presenter.
        if (date != null && paymentAmount != null) {

            getPaymentPresenter().addPayment(
                    date,
                    (subcontractorId as? SpinnerItem.NamedItem)?.id,
                    paymentAmount,
                    comment)
        }
    }

    protected fun closeScreen() {
        // Removes this controller from the router's back stack.
        val router = router
        router.popController(this)
    }

    companion object {

        /**
         * The request code links the error dialog to onButtonClicked.
         */
        private const val ERROR_DIALOG_ID = 101
    }

    /**
     * Mutates the PositionedList handed in by the presenter instead of keeping a copy.
     */
    private class SpinnerSelectionListener(private val spinnerData: PositionedList<SpinnerItem>) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            spinnerData.position = position
        }

        /**
         * Clearing the selection leaves the last stored position as it was.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

}
