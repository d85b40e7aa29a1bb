/*
 * Carries a work subsection row and its subcontractor list through a Parcel. The list is written
 * as its size, followed by each entry's own writeToParcel output. createFromParcel reads that
 * count and then calls WorkSectionSubcontractorsData.createFromParcel that many times. Both sides
 * rely on every entry reading back exactly the fields it wrote.
 */
package ru.midavel.ui.pricing.fields

import android.os.Parcel
import android.os.Parcelable

data class WorkSubsectionData(
    val rowId: Long,
    val workId: Long,
    val units: String,
    val isNew: Boolean,
    val amount: String,
    val estimatedId: Long,
    val isCanceled: Boolean,
    val subcontractors: List<WorkSectionSubcontractorsData>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rowId)
        parcel.writeLong(workId)
        parcel.writeString(units)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeString(amount)
        parcel.writeLong(estimatedId)
        parcel.writeInt(if (isCanceled) 1 else 0)
        // The count comes first so the reader knows how many entries follow; two subcontractors
        // give int 2 and then two entry records.
        parcel.writeInt(subcontractors.size)
        subcontractors.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object CREATOR : Parcelable.Creator<WorkSubsectionData> {
        override fun createFromParcel(parcel: Parcel): WorkSubsectionData {
            val rowId = parcel.readLong()
            val workId = parcel.readLong()
            // units and amount are written as non-null strings, so !! holds for parcels produced
            // by writeToParcel.
            val units = parcel.readString()!!
            val isNew = parcel.readInt() != 0
            val amount = parcel.readString()!!
            val estimatedId = parcel.readLong()
            val isCanceled = parcel.readInt() != 0
            val count = parcel.readInt()
            // A count of 0 gives an empty list, and each entry consumes its own fields from the
            // shared parcel position.
            val subcontractors = (0 until count).map {
                WorkSectionSubcontractorsData.createFromParcel(parcel)
            }
            return WorkSubsectionData(rowId, workId, units, isNew, amount, estimatedId, isCanceled, subcontractors)
        }

        override fun newArray(size: Int): Array<WorkSubsectionData?> = arrayOfNulls(size)
    }
}
