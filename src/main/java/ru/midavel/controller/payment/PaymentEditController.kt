/*
 * Edits an existing customer payment in a form prefilled from its arguments. State carries the
 * estimate id, payment id, date, sum and comment, and onPostViewInflate writes them into the
 * inherited form fields. submitPayment validates the fields and passes valid values, with the
 * stored ids, to presenter.editPayment. When showAction receives the saved payment, it tells the
 * target controller through PaymentSaveListener if the target implements it, and then the screen
 * pops itself.
 */
package ru.midavel.controller.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.core.AppComponent
import ru.midavel.format.DateFormatters
import ru.midavel.format.DateFormatter
import ru.midavel.data.CalendarDate
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.di.account.EditPaymentPresenter

class PaymentEditController @JvmOverloads internal constructor(
    bundle: Bundle? = null
) : AbstractCustomerPaymentController(bundle) {

    /**
     * Throws when the arguments lack State, so build instances through newInstance.
     */
    private val state = requireNotNull(args.getParcelable<State>(ARG_STATE))

    /**
     * Implemented by the target controller to receive the edited payment.
     */
    interface PaymentSaveListener {
        fun onPaymentSaved(customerPayment: CustomerPayment)
    }

    @Inject
    internal lateinit var presenter: EditPaymentPresenter

    /**
     * presenter must already be set by super.injectComponent before its own dependencies are
     * injected here.
     */
    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    /**
     * A target that is not a PaymentSaveListener is skipped silently, and the screen closes either
     * way.
     */
    override fun showAction(customerPayment: CustomerPayment) {
        (targetController as? PaymentSaveListener)?.onPaymentSaved(customerPayment)
        router.popCurrentController()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.text = v.context.getString(R.string.editing)
        // Written by the DateFormatter that getDateValue parses with, as the add form does.
        dateEditText.setText(DateFormatter.formatDate(state.date.time))
        // toPlainString keeps the amount free of exponent notation, so a sum held as 1E+3 appears
        // as 1000.
        amountEditText.setText(state.sum.toPlainString())
        commentEditText.setText(state.comment)
    }

    /**
     * All three values are read before any check, and each invalid field shows its own error, so a
     * bad date and a bad amount are both flagged on one submit. The ids come from State, not from
     * the form.
     */
    override fun submitPayment() {
        val date = getDateValue()
        val amount = getAmountValue()
        val comment = getTrimmedComment()
        val isCommentValid = isCommentValid(comment)
        if (date != null && amount != null && isCommentValid) {
            presenter.editPayment(state.estimateId, state.paymentId, amount, date, comment)
        } else {
            if (date == null) {
                showDateError()
            }

            if (amount == null) {
                showAmountError()
            }

            if (!isCommentValid) {
                showCommentError()
            }
        }
    }

    private data class State(
        val estimateId: Int,
        val paymentId: Int,
        val date: Date,
        val sum: BigDecimal,
        val comment: String
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * Date and BigDecimal go through Java serialization, and createFromParcel casts them back
         * in the same order, so the write and read orders must match.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(estimateId)
            parcel.writeInt(paymentId)
            parcel.writeSerializable(date)
            parcel.writeSerializable(sum)
            parcel.writeString(comment)
        }


        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val ARG_STATE = "CustomerPaymentEditController"

        fun newInstance(
            estimateId: Int,
            paymentId: Int,
            date: Date,
            sum: BigDecimal,
            comment: String
        ) =
            PaymentEditController(
                bundleOf(
                    ARG_STATE to State(
                        estimateId, paymentId, date, sum, comment
                    )
                )
            )
    }
}
