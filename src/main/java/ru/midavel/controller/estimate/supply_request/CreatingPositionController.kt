/*
 * Concrete position screen that keeps its selected date in the args bundle as a parcelable
 * PositionState instead of in a field. create stamps that state with the current time and
 * registers the caller as target controller. On submit, the entered values and the stored date are
 * passed to the target through PositionListener.onPositionCreated.
 */
package ru.midavel.controller.estimate.supply_request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import java.math.BigDecimal

class CreatingPositionController(bundle: Bundle?= null) : AbstractPositionController(bundle) {

    interface PositionListener {

        fun onPositionCreated(
            name: String,
            unit: String,
            dateTimeMillis: Long,
            amount: BigDecimal,
            comment: String
        )
    }

    /**
     * The args are read again on every access. If the key is missing, requireNotNull throws
     * IllegalArgumentException.
     */
    private val submit get() = requireNotNull(args.getParcelable<PositionState>(CREATING_POSITION_CONTROLLER_ARGS))

    init {
        // Fails early when the state argument is missing
        submit.dateTimeMillis
    }

    /**
     * If the target controller is null or does not implement PositionListener, the result is
     * dropped without notice. Instances made by create always satisfy this through the type bound.
     */
    override fun savePosition(name: String, unit: String, amount: BigDecimal, comment: String) {
        (targetController as? PositionListener)
            ?.onPositionCreated(name, unit, dateMillis, amount, comment)
    }

    override fun setDate(millis: Long) {
        // The stored state is replaced with a new PositionState rather than changed in place, and
        // the next dateMillis read returns millis.
        args.putParcelable(CREATING_POSITION_CONTROLLER_ARGS, submit.copyWith(millis))
    }

    override val dateMillis: Long get() = submit.dateTimeMillis

    companion object {

        private const val CREATING_POSITION_CONTROLLER_ARGS =
            "CreatingPositionController"

        /**
         * The where clause requires the target to be both a Controller and a PositionListener,
         * which matches the cast in savePosition.
         */
        fun <T> create(targetController: T): CreatingPositionController
                where T : Controller, T : PositionListener {
            return CreatingPositionController(
                bundleOf(CREATING_POSITION_CONTROLLER_ARGS to PositionState(System.currentTimeMillis()))
            )
                .also { controller -> controller.setTargetController(targetController) }
        }
    }

    /**
     * Parcels as a single long, written in writeToParcel and read back in createFromParcel.
     */
    private class PositionState(val dateTimeMillis: Long) : Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(dateTimeMillis)
        }

        override fun describeContents() = 0

        /**
         * Two states are equal when their dateTimeMillis match, and hashCode uses the same field.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is PositionState && dateTimeMillis == other.dateTimeMillis)
        }

        override fun hashCode() = dateTimeMillis.hashCode()

        override fun toString(): String {
            return "State(dateTimeMillis=$dateTimeMillis)"
        }

        fun copyWith(millis: Long): PositionState {
            return PositionState(millis)
        }

        /**
         * A companion named CREATOR gives the static CREATOR field that Android's Parcelable
         * unparceling looks up.
         */
        companion object CREATOR : Parcelable.Creator<PositionState> {
            override fun createFromParcel(parcel: Parcel): PositionState {
                return PositionState(parcel.readLong())
            }

            override fun newArray(size: Int): Array<PositionState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
