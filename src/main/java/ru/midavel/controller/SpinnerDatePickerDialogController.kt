/*
 * Shows a date picker dialog pushed onto a router, and on OK sends the picked date to its target
 * controller through DateSelectionListener. Its settings live in a parcelled Config stored in the
 * args bundle. Config is re-read from args on every access, so the date-change listener can write
 * an updated copy back and the view will use it the next time it is inflated. Cancel and a tap on
 * the background close the dialog without notifying anyone.
 */
package ru.midavel.controller

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.data.CalendarDate
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.ui.helpers.fadeInAnimation
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setOnRippleClickListener
import java.util.Calendar

/**
 * Диалог выбора даты; выбранная дата передаётся в targetController через [DateSelectionListener].
 */
class SpinnerDatePickerDialogController(args: Bundle? = null) : BaseController(args) {

    /**
     * This is a getter, not a stored value, so changes written to args by the date listener are
     * seen on each read.
     */
    private val config get() = requireNotNull(args.getParcelable<Config>("SpinnerDatePickerDialogController"))

    companion object {
        fun <T> show(
            targetController: T,
            router: Router,
            config: Config
        ) where T : Controller, T : DateSelectionListener {
            val controller: Controller = SpinnerDatePickerDialogController(
                bundleOf("SpinnerDatePickerDialogController" to config)
            ).apply {
                // The target receives onDateSelected. The type bound on T ensures it implements
                // DateSelectionListener.
                this.targetController = targetController
            }
            val transaction = RouterTransaction.with(controller)
            transaction.fadeInAnimation(false)
            router.pushController(transaction)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.dialog_spinner_date_picker, container, false)

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.datePicker)
    lateinit var datePicker: DatePicker
    @BindView(R.id.cancelButton)
    lateinit var cancelButton: View
    @BindView(R.id.okButton)
    lateinit var okButton: View

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        KeyboardUtils.hideKeyboard(view)
        CalculatorKeyboard.blur()

        title.text = config.title
        // A value of 0 or less, including the -1 default, means no lower limit.
        if (config.minTimeMillis > 0) datePicker.minDate = config.minTimeMillis
        // Without a positive initial date, init is never called. The picker keeps its own starting
        // date, and picked dates are not saved back to args.
        if (config.initialDateTimeMillis > 0) {
            val currentTimeDate = CalendarDate(config.initialDateTimeMillis)
            datePicker.init(
                currentTimeDate.year,
                currentTimeDate.month,
                currentTimeDate.dayOfMonth,
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // Sets year, zero-based month and day, and keeps the current time of day from
                    // getInstance.
                    calendar[year, monthOfYear] = dayOfMonth
                    // Writes the picked date into the args bundle, so a re-inflated view opens on
                    // it.
                    args.putParcelable(
                        "SpinnerDatePickerDialogController",
                        config.copy(initialDateTimeMillis = calendar.timeInMillis)
                    )
                }
            )
        }
        title.isVisible = config.title.isNotEmpty()

        okButton.setOnRippleClickListener {
            val calendar = Calendar.getInstance()
            // The sent millis carry the current time of day, not midnight.
            calendar[datePicker.year, datePicker.month] = datePicker.dayOfMonth
            (targetController as? DateSelectionListener)?.onDateSelected(
                calendar.timeInMillis, config.requestCode, config.payload
            )
            router.popController(this)
        }

        cancelButton.setOnRippleClickListener {
            router.popController(this)
        }

        // A tap on the root view closes the dialog without calling the listener.
        v.setOnRippleClickListener {
            router.popController(this)
        }
    }

    interface DateSelectionListener {
        fun onDateSelected(timeMillis: Long, requestCode: Int, payload: Parcelable?)
    }

    @Parcelize
    data class Config(
        val title: String = "",
        val minTimeMillis: Long = - 1,
        val requestCode: Int = - 1,
        val payload: Parcelable? = null,
        val initialDateTimeMillis: Long = - 1
    ) : Parcelable
}
