/*
 * Carries one subcontractor entry of a work section through a Parcel. The two Booleans are written
 * as int 1 or 0, in the same order that createFromParcel reads them back. isCurrentlySelected is a
 * var, so the selection can change after the object is created.
 */
package ru.midavel.ui.pricing.fields

import android.os.Parcel
import android.os.Parcelable

data class WorkSectionSubcontractorsData(
    val name: String,
    val hexColor: String,
    val subcontractorId: Long,
    val isAssignedToUser: Boolean,
    var isCurrentlySelected: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(hexColor)
        parcel.writeLong(subcontractorId)
        parcel.writeInt(if (isAssignedToUser) 1 else 0)
        parcel.writeInt(if (isCurrentlySelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<WorkSectionSubcontractorsData> {
        override fun createFromParcel(p: Parcel): WorkSectionSubcontractorsData {
            return WorkSectionSubcontractorsData(
                name = p.readString()!!,
                hexColor = p.readString()!!,
                subcontractorId = p.readLong(),
                isAssignedToUser = p.readInt() != 0,
                isCurrentlySelected = p.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WorkSectionSubcontractorsData?> = arrayOfNulls(size)
    }
}
