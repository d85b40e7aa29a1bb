/*
 * Edits one row of an over-budget estimate table: the companion `invoke` packs the table type, row
 * id and new-row flag into the args bundle, and the getters read them back from there. The
 * presenter pushes values into the screen through the `NumberFieldView` callbacks. User input
 * flows back through `saveGroup`, which validates the fields and calls `saveRow`, and through
 * `onSaveViewState`, which hands the current values to the presenter. `injectComponent` sets the
 * presenter's table type and row id before injecting it. The date field is shown and used only for
 * `WORK_OVER_BUDGET` tables.
 */
package ru.midavel.controller.estimate.edit

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

import java.text.ParseException
import java.util.Date

import ru.midavel.R
import ru.midavel.controller.ProgressDialogController
import ru.midavel.data.CalendarDate
import ru.midavel.estimate.table.EstimateTableType as TableType
import ru.midavel.format.DateFormatters
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.setGone
import ru.midavel.mapping.setVisibleOrGone
import ru.midavel.estimate.view.NumberFieldView
import ru.midavel.estimate.edit.EditEstimateRowPresenter
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.widget.AmountCostBinder
import ru.midavel.util2.SimpleTextWatcher
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.showDatePickerDialog

class EstimateOverBudgetEditController(args: Bundle? = null) : EstimateEditController(args), NumberFieldView {

    companion object {

        /**
         * Lets callers write `EstimateOverBudgetEditController(tableType, ...)`; the bundle keys
         * must match those read by `rowId`, `tableType` and `isNew`, and an omitted row id is
         * stored as -1.
         */
        operator fun invoke(
            tableType: TableType,
            rowId: Long = -1L,
            isNew: Boolean = false
        ): EstimateOverBudgetEditController {
            val bundle = Bundle().apply {

                putSerializable("table_type", tableType)
                putLong("row_id", rowId)
                putBoolean("new", isNew)
            }
            return EstimateOverBudgetEditController(bundle)
        }
    }

    lateinit var editPresenter: EditEstimateRowPresenter

    /**
     * Read from args on every access; if the key is absent, `Bundle.getLong` yields 0.
     */
    private val rowId: Long
        get() = args.getLong("row_id")

    private val tableType: TableType
        get() = args.getSerializable("table_type") as TableType

    lateinit var amountEdit: EditText
    lateinit var costText: TextView
    lateinit var dateEdit: EditText
    lateinit var nameEdit: EditText
    lateinit var nameEditLayout: TextInputLayout
    lateinit var nameText: TextView
    lateinit var priceEdit: EditText
    lateinit var unitEdit: EditText
    lateinit var unitEditLayout: TextInputLayout
    lateinit var contentContainer: View

    /**
     * Null until `onPostViewInflate` runs, so price and amount pushed through `setOffset` or
     * `setScale` before that are dropped by the safe call.
     */
    private var costCalculator: AmountCostBinder? = null

    private var snackbar: Snackbar? = null

    private val validator = NotEmptyPredicate()

    private var datePicker: DatePickerDialog? = null

    override fun isNew(): Boolean
        = args.getBoolean("new", false)

    override fun setHelpText(unit: String) {
        unitEdit.setText(unit)
    }

    override fun setLabel(name: String) {
        nameText.setText(name)
    }

    override fun setSuffix(dateText: String) {
        dateEdit.setText(dateText)
    }

    override fun setOffset(value: Float) {
        costCalculator?.setPrice(value)
    }

    override fun setScale(value: Float) {
        costCalculator?.setAmount(value)
    }

    /**
     * Dismisses any earlier snackbar so only one is shown, and does nothing without a view; the
     * indefinite snackbar stays until its retry action hides the keyboard and reruns `saveGroup`.
     */
    override fun setUnit(message: String) {
        snackbar?.dismiss()
        val view = this.view ?: return
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).apply {
            setAction(R.string.retry) {
                KeyboardUtils.hideKeyboard(activity)
                saveGroup()
            }
            show()
        }
    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)

        // Both values are set before `inject(editPresenter)`, so they are already in place while
        // the presenter is injected.
        editPresenter.workType = tableType
        editPresenter.estimateId = rowId
        estimateComponent.inject(editPresenter)
    }

    override fun setEditing(isEditing: Boolean) {
        ProgressDialogController.show(this, isEditing)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        return inflater.inflate(
            R.layout.controller_estimate_edit_over_budget,
            container, false
        )
    }

    override fun onPostViewCreate(view: View) {
        super.onPostViewCreate(view)
        CalculatorKeyboard.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        // Only the price field gets `true` for the keyboard flag, and only in work-over-budget
        // tables; the amount field always gets `false`.
        val isWorkOverBudget = tableType == TableType.WORK_OVER_BUDGET

        CalculatorKeyboard.bindTextView(priceEdit, isWorkOverBudget)
        CalculatorKeyboard.bindTextView(amountEdit, false)
        // The binder is given the price, amount and cost views; both callbacks only log their
        // argument.
        costCalculator = AmountCostBinder(
            null,
            null,
            priceEdit,
            amountEdit,
            costText,
            { Timber.d(it.toString()) },
            { Timber.d(it.toString()) }
        )

        val isNew = args.getBoolean("new")
        // A new row shows the editable name layout and hides the static name text; an existing row
        // does the reverse.
        nameText setGone isNew
        nameEditLayout setGone !isNew

        // Only rows of work over budget carry a date
        dateEdit setVisibleOrGone isWorkOverBudget
        // Clearing the listener in the other case keeps a hidden date field from opening a picker.
        if (isWorkOverBudget) {
            dateEdit.setOnClickListener { showDatePicker() }
        } else {
            dateEdit.setOnClickListener(null)
        }

        priceEdit.addTextChangedListener(LeadingZeroWatcher())
        amountEdit.addTextChangedListener(LeadingZeroWatcher())

        unitEdit.addTextChangedListener(createErrorWatcher(unitEditLayout))
        nameEdit.addTextChangedListener(createErrorWatcher(nameEditLayout))
    }

    private fun showDatePicker() {
        val dateFromUI = getDateFromUI()
        // Falls back to the current time when the field is empty or unparseable, or when the table
        // carries no date.
        val date = dateFromUI ?: CalendarDate(Date().time)
        // Kept so that `onPreViewDestroy` can dismiss a picker that is still open.
        datePicker = activity?.showDatePickerDialog(date.toDate(), ::displaySelectedDate)
    }

    private fun displaySelectedDate(time: Long) {
        // The formatted text goes back into the date field, where `getDateFromUI` parses it again
        // on save.
        setSuffix(DateFormatters.formatDate(CalendarDate(time), false))
    }

    override fun onDestroyView(view: View) {
        snackbar?.dismiss()
        super.onDestroyView(view)
    }

    /**
     * Both dialogs are dismissed before the view goes, so neither stays attached to a destroyed
     * view.
     */
    override fun onPreViewDestroy(view: View) {
        snackbar?.dismiss()
        datePicker?.dismiss()
        super.onPreViewDestroy(view)
    }

    override fun saveGroup() {
        snackbar?.dismiss()
        var isValid = true

        val date = getDateFromUI()
        val name = nameEdit.text.toString()
        val unit = unitEdit.text.toString()
        // Unparseable input becomes 0, e.g. an empty price field or "abc" saves a price of 0f.
        val price = priceEdit.text.toString().toFloatOrNull() ?: 0f
        val amount = amountEdit.text.toString().toFloatOrNull() ?: 0f

        // Errors are cleared first, so a field fixed since the last attempt loses its message;
        // both fields are then checked, so both can show errors at once.
        nameEditLayout.error = null
        unitEditLayout.error = null

        val error = activity?.getString(R.string.error_can_not_be_empty)

        if (!validator.test(name)) {
            nameEditLayout.error = error
            isValid = false
        }
        if (!validator.test(unit)) {
            unitEditLayout.error = error
            isValid = false
        }

        // Runs only when name and unit both pass; `date` is null for tables without dates.
        if (isValid) {
            editPresenter.saveRow(date, name, unit, price, amount)
        }
    }

    private fun getDateFromUI(): CalendarDate? {
        // Decides by the presenter's flag rather than by this controller's `tableType`.
        if (!editPresenter.isWorkOverBudget) {
            return null
        }
        return try {
            DateFormatters.parseDate(dateEdit.text.toString())
        } catch (ex: ParseException) {
            Timber.e(ex, "Failed to parse the Date from EditText")
            null
        }
    }

    // Clears the layout's error as soon as some text is entered
    private fun createErrorWatcher(layout: TextInputLayout): TextWatcher {
        // Blank text leaves the error in place; the error is cleared only after non-blank text is
        // entered.
        return object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotBlank()) {
                    layout.error = null
                }
            }
        }
    }

    /**
     * Resetting closes this controller rather than clearing its fields.
     */
    override fun reset() {
        close()
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // Unlike `saveGroup`, unparseable price or amount is passed as null rather than 0, and the
        // name is not passed at all.
        val date = getDateFromUI()
        val unit = unitEdit.text.toString()
        val price = priceEdit.text.toString().toFloatOrNull()
        val amount = amountEdit.text.toString().toFloatOrNull()

        editPresenter.setValues(date, unit, price, amount)
    }
}
