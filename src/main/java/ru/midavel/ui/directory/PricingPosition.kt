/*
 * Represents a priced resource entry and makes it Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must stay in step: both handle the nine fields in the same order,
 * with the kind stored by enum name and the three amounts stored as Serializable BigDecimals.
 */
package ru.midavel.ui.directory

import android.os.Parcel
import android.os.Parcelable
import ru.midavel.estimate.ResourceKind
import java.math.BigDecimal

class PricingPosition(

    private val id: Long,

    val name: String,

    val type: ResourceKind,

    val unit: String,

    val price: BigDecimal,

    val cost: BigDecimal?,

    val total: BigDecimal?,

    val note: String,

    val reference: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The kind goes in as its enum name, so the reading side must find a ResourceKind constant
     * with that exact name. Nullable cost, total and reference are written as they are, null
     * included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(unit)
        parcel.writeSerializable(price)
        parcel.writeSerializable(cost)
        parcel.writeSerializable(total)
        parcel.writeString(note)
        parcel.writeString(reference)
    }

    class ParcelCreator : Parcelable.Creator<PricingPosition> {

        /**
         * Reads fields in write order. A null name, kind, unit or note makes the !! throw; a null
         * price fails the non-null cast; an unknown kind name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): PricingPosition =
            PricingPosition(
                parcel.readLong(),
                parcel.readString()!!,
                ResourceKind.valueOf(
                    parcel.readString()!!
                ),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString()!!,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<PricingPosition?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PricingPosition> = ParcelCreator()
    }
}
