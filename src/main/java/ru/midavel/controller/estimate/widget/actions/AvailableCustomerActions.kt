/*
 * Holds two customer-action flags, sendToAgreement and downloadPdf, and moves them through Android
 * Parcels. CREATOR rebuilds an instance through the Parcel constructor, which must read the bytes
 * in the same order writeToParcel writes them.
 */
package ru.midavel.controller.estimate.widget.actions

import android.os.Parcel
import android.os.Parcelable

data class AvailableCustomerActions(
        val sendToAgreement: Boolean,
        val downloadPdf: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AvailableCustomerActions> {
        override fun createFromParcel(parcel: Parcel): AvailableCustomerActions {
            return AvailableCustomerActions(parcel)
        }

        override fun newArray(size: Int): Array<AvailableCustomerActions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any nonzero byte reads as true, and the first byte read always goes to sendToAgreement.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (sendToAgreement) 1 else 0)
        parcel.writeByte(if (downloadPdf) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
