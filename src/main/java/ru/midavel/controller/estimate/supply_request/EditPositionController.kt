/*
 * Edits an existing position by keeping its fields in a Parcelable State stored in this
 * controller's own arguments bundle under KEY, so edits and the chosen date survive recreation.
 * newInstance builds that State and sets the target controller. submit reads the State back on
 * every access, and onPostViewInflate copies it into the fields. setDate and onSaveViewState write
 * updated copies back. savePosition reports the result to the target through
 * PositionUpdateListener, so the target must implement that listener for a save to reach anyone.
 */
package ru.midavel.controller.estimate.supply_request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import ru.midavel.format.toBigDecimalOrNullWithComma
import java.math.BigDecimal

class EditPositionController(bundle: Bundle? = null) : AbstractPositionController(bundle) {

    private data class State(
        val name: String,
        val unit: String,
        val amount: BigDecimal,
        val comment: String,
        val dateTimeMillis: Long,
        val uuid: String
    ) : Parcelable {

        /**
         * Field order here must match the read order in StateCreator.createFromParcel. The amount
         * is written as a Serializable because Parcel has no dedicated BigDecimal method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(unit)
            parcel.writeSerializable(amount)
            parcel.writeString(comment)
            parcel.writeLong(dateTimeMillis)
            parcel.writeString(uuid)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = StateCreator()
        }

        private class StateCreator : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    init {
        // Fails early when the state argument is missing
        submit().dateTimeMillis
    }

    override fun setDate(dateTimeMillis: Long) {
        val args = args
        val state = submit()
        val newState = state.copy(dateTimeMillis = dateTimeMillis)
        // Writes back into the arguments bundle rather than a field, so dateMillis and
        // savePosition see the new date afterwards.
        args.putParcelable(KEY, newState)
    }

    /**
     * If the target controller is absent or is not a PositionUpdateListener, the save is silently
     * dropped. The uuid and date come from the stored State, and the other values come from the
     * caller.
     */
    override fun savePosition(name: String, unit: String, amount: BigDecimal, comment: String) {
        (targetController as? PositionUpdateListener)
            ?.onPositionUpdated(
                submit().uuid,
                name,
                unit,
                dateMillis,
                amount,
                comment
            )
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        nameField.setText(submit().name)
        unitField.setText(submit().unit)
        amountField.setText(submit().amount.toPlainString())
        commentField.setText(submit().comment)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        val args = args
        val state = submit()
        // Text that toBigDecimalOrNullWithComma cannot parse is stored as zero. The uuid and date
        // are carried over from the existing state unchanged.
        args.putParcelable(
            KEY,
            state.copy(
                name = nameField.text.toString(),
                unit = unitField.text.toString(),
                amount = amountField.text.toString().toBigDecimalOrNullWithComma() ?: BigDecimal.ZERO,
                comment = commentField.text.toString()
            )
        )
    }

    /**
     * Every read of the position goes through this; if the bundle has no value under KEY it throws
     * IllegalArgumentException.
     */
    private fun submit(): State {
        return args.getParcelable<State>(KEY)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    interface PositionUpdateListener {

        fun onPositionUpdated(
            uuid: String,
            name: String,
            measureUnit: String,
            timestamp: Long,
            positionAmount: BigDecimal,
            comment: String
        )
    }

    companion object {

        private const val KEY = "EditingPositionController"

        fun <T> newInstance(
            targetController: T,
            uuid: String,
            name: String,
            unit: String,
            comment: String,
            amount: BigDecimal,
            dateTimeMillis: Long
        ): Controller where T : Controller, T : PositionUpdateListener {
            val state = State(
                name,
                unit,
                amount,
                comment,
                dateTimeMillis,
                uuid
            )
            val controller =
                bundleOf(KEY to state)
                .let(::EditPositionController)
            controller.targetController = targetController
            return controller
        }
    }

    override val dateMillis: Long get() {
        return submit().dateTimeMillis
    }
}
