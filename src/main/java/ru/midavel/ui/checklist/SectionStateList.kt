/*
 * A Parcelable list of page states, written as a count followed by each entry's fields inline,
 * with no type markers.
 */
package ru.midavel.ui.checklist

import android.os.Parcel
import android.os.Parcelable

internal class SectionStateList(
    val sectionStates: List<SectionState2>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(
            sectionStates.size,
        )

        // Each entry uses SectionState2's own layout, so the reader can rebuild it through that
        // class's CREATOR.
        sectionStates.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    class SectionStateListCreator : Parcelable.Creator<SectionStateList> {
        override fun createFromParcel(parcel: Parcel): SectionStateList {
            val count = parcel.readInt()
            val states =
                ArrayList<SectionState2>(count)

            // Runs count times; for example, count 3 gives i = 3, 2, 1, and each pass consumes one
            // position and one bundle.
            for (i in count downTo 1) {
                states += SectionState2.CREATOR.createFromParcel(parcel)
            }

            return SectionStateList(states)
        }

        override fun newArray(size: Int) = arrayOfNulls<SectionStateList>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR =
            SectionStateListCreator()
    }
}
