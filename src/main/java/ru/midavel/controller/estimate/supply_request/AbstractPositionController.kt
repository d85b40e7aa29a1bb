/*
 * Base screen for entering a supply-request position: name, unit, amount, comment and a date. The
 * name is checked for being non-empty both while typing and on submit. Subclasses own the date
 * through dateMillis and setDate, and they receive the entered values through savePosition. The
 * date label is filled from dateMillis when the view is inflated and refreshed from the picker's
 * value whenever a new date is chosen.
 */
package ru.midavel.controller.estimate.supply_request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.textfield.TextInputLayout
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.data.CalendarDate
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.showDatePickerDialog
import java.math.BigDecimal
import java.util.Date

abstract class AbstractPositionController(bundle: Bundle?= null) : EstimateBaseController(bundle) {

    @BindView(R.id.controller_creating_new_position_root)
    lateinit var contentContainer: View

    @BindView(R.id.controller_creating_new_position_toolbar)
    lateinit var toolbar: View

    @BindView(R.id.controller_creating_new_position_toolbar_title)
    lateinit var title: TextView

    @BindView(R.id.controller_creating_new_position_button_check)
    lateinit var checkButton: View

    @BindView(R.id.controller_creating_new_position_button_close)
    lateinit var closeButton: View

    @BindView(R.id.controller_creating_new_position_tv_date)
    lateinit var dateTextView: TextView

    @BindView(R.id.controller_creating_new_position_et_name)
    lateinit var nameField: TextView

    @BindView(R.id.controller_creating_new_position_et_unit)
    lateinit var unitField: TextView

    @BindView(R.id.controller_creating_new_position_et_comment)
    lateinit var commentField: TextView

    @BindView(R.id.controller_creating_new_position_et_amount)
    lateinit var amountField: EditText

    @BindView(R.id.controller_creating_new_position_input_layout_name)
    lateinit var nameFieldLayout: TextInputLayout

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = inflater.inflate(R.layout.controller_creating_new_position, container, false)

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeEnded(changeHandler, changeType)

        // The keyboard is hidden only when this controller leaves, whether another screen is
        // pushed over it or it is popped. Enter transitions do nothing here.
        when (changeType) {
            ControllerChangeType.PUSH_EXIT,
            ControllerChangeType.POP_EXIT -> KeyboardUtils.hideKeyboard(activity)
            else -> Unit
        }
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        CalculatorKeyboard.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        title.text = v.context.getString(R.string.creating_new_supply_request_position_title)

        closeButton.setOnClickListener { router.popController(this) }
        checkButton.setOnClickListener { submit() }

        // The error updates on every text change: empty text sets the message and any other text
        // clears it to null. This check sees the untrimmed text, so "  " clears the error here but
        // still fails in submit, which trims first.
        nameField.addTextChangedListener(
            TextChangeWatcher { name ->
                val message =
                    if (isNameFilled(name)) {
                        null
                    } else {
                        // If the controller is detached from its activity, the message is null and
                        // the error is cleared.
                        activity?.getString(R.string.error_creating_new_supply_request_position_empty_name)
                    }
                nameFieldLayout.error = message
            }
        )

        // The label starts from the subclass's current dateMillis.
        dateTextView.text = formatDate(dateMillis)
        dateTextView.setOnClickListener {
            val date = Date(dateMillis)
            // The picker opens on the stored date and cannot go past the current time. Cancelling
            // changes nothing. A picked date updates the label and is passed to setDate, so a
            // later dateMillis read returns it.
            v.context.showDatePickerDialog(
                date = date,
                onDateChanged = {
                    dateTextView.text = formatDate(it)
                    setDate(it)
                },
                onCancel = {},
                maxDateMillis = System.currentTimeMillis()
            )
        }
        CalculatorKeyboard.bindTextView(amountField, false)
    }

    private fun isNameFilled(name: String) = name.isNotEmpty()

    /**
     * Epoch milliseconds, as shown by its use with Date(dateMillis).
     */
    abstract val dateMillis : Long

    abstract fun savePosition(name: String, unit: String, amount: BigDecimal, comment: String)

    abstract fun setDate(millis: Long)

    /**
     * The name, unit and comment are trimmed. When the formatter returns null for the amount text,
     * the amount falls back to BigDecimal.ZERO, so savePosition never gets a null amount.
     */
    private fun submit() {
        val name = nameField.text.toString().trim()
        val unit = unitField.text.toString().trim()
        val amount =
            AmountFormatter.toBigDecimalOrNullWithComma(amountField.text.toString())
                ?: BigDecimal.ZERO
        val comment = commentField.text.toString().trim()
        if (isNameFilled(name)) {
            // The screen is popped before savePosition runs. All field values were already copied
            // into locals, so the pop does not affect what is saved.
            router.popController(this)
            savePosition(name, unit, amount, comment)
        } else {
            // With an empty trimmed name the screen stays open and only the error is shown.
            nameFieldLayout.error = activity?.getString(R.string.error_creating_new_supply_request_position_empty_name)
        }
    }

    /**
     * Wraps the millis in CalendarDate and formats it with DateFormatters.formatDotSeparated.
     */
    private fun formatDate(millis: Long) = DateFormatters.formatDotSeparated(CalendarDate(millis))
}
