/*
 * Carries a changed work row's fields through a Parcel. writeToParcel and createFromParcel must
 * handle the fields in exactly the same order and form. Each nullable number is preceded by an int
 * flag: 0 for null, or 1 followed by the value. Each Boolean is written as an int, 1 or 0.
 */
package ru.midavel.ui.pricing.fields

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class WorkChangeData(
    val date: Date?,
    val rowId: Long,
    val workId: Long,
    val amount: Float?,
    val isNew: Boolean,
    val estimatedId: Long,
    val isDateInEdit: Boolean,
    val selectedSubcontractorId: Long,
    val currentUserSubcontractorId: Long?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a Serializable, so a null date passes through and reads back as null.
        parcel.writeSerializable(date)
        parcel.writeLong(rowId)
        parcel.writeLong(workId)
        // For amount 3.5 the parcel gets int 1 and then float 3.5; for null it gets only int 0,
        // and the reader then skips the float.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(amount)
        }
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeLong(estimatedId)
        parcel.writeInt(if (isDateInEdit) 1 else 0)
        parcel.writeLong(selectedSubcontractorId)
        // Same flag scheme as amount, with a long after flag 1.
        if (currentUserSubcontractorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(currentUserSubcontractorId)
        }
    }

    companion object CREATOR : Parcelable.Creator<WorkChangeData> {
        override fun createFromParcel(parcel: Parcel): WorkChangeData {
            return WorkChangeData(
                date = parcel.readSerializable() as Date?,
                rowId = parcel.readLong(),
                workId = parcel.readLong(),
                amount = if (parcel.readInt() == 0) null else parcel.readFloat(),
                isNew = parcel.readInt() != 0,
                estimatedId = parcel.readLong(),
                isDateInEdit = parcel.readInt() != 0,
                selectedSubcontractorId = parcel.readLong(),
                currentUserSubcontractorId = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Array slots start as null, as the Creator contract allows.
         */
        override fun newArray(size: Int): Array<WorkChangeData?> = arrayOfNulls(size)
    }
}
