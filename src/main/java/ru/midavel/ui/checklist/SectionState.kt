/*
 * Parcelable pair of a section index and that section's saved Bundle, written and read back in
 * that order by writeToParcel and SectionStateCreator.
 */
package ru.midavel.ui.checklist

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state of a single section.
 */
internal class SectionState(
    /** The index of the section. */
    val sectionIndex: Int,

    /**
     * The section's saved state.
     */
    val state: Bundle
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(sectionIndex)
            writeBundle(state)
        }
    }

    class SectionStateCreator : Parcelable.Creator<SectionState> {
        override fun createFromParcel(`in`: Parcel): SectionState {
            // readBundle is nullable in its signature, so !! throws if the parcel holds a null
            // bundle at this position.
            return `in`.run { SectionState(readInt(), readBundle()!!) }
        }

        override fun newArray(size: Int): Array<SectionState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SectionStateCreator()
    }
}
