/*
 * Parcelable snapshot of a section list: the selected position plus one SectionState per saved
 * section. writeToParcel and SectionListStateCreator must handle the fields in the same order.
 * CREATOR is exposed as a static field for the Parcelable lookup.
 */
package ru.midavel.ui.checklist

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the state of the sections in a section list.
 */
internal class SectionListState(

    val selectedPosition: Int,

    /** The saved state of each section. */
    val sectionStates: List<SectionState>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedPosition)
        // The count is written before the items so the reader knows how many to read. For example,
        // two sections give selectedPosition, then 2, then two SectionState records.
        parcel.writeInt(sectionStates.size)
        sectionStates.forEach { it.writeToParcel(parcel, 0) }
    }

    class SectionListStateCreator : Parcelable.Creator<SectionListState> {
        override fun createFromParcel(`in`: Parcel): SectionListState {
            // Kotlin evaluates arguments left to right, so selectedPosition is read before the
            // count, matching the write order.
            return SectionListState(`in`.readInt(), `in`.readInt().let { count ->
                ArrayList<SectionState>(count).apply {
                    for (i in 0 until count) {
                        add(SectionState.CREATOR.createFromParcel(`in`))
                    }
                }
            })
        }

        override fun newArray(size: Int): Array<SectionListState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SectionListStateCreator()
    }
}
