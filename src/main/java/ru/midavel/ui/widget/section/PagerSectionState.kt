/*
 * Carries a paged section's saved state through Android instance-state saving: the current page
 * position, plus the pager's and the page adapter's own saved states, either of which may be null.
 * writeToParcel and the creator must use the same field order: int, then pager state, then adapter
 * state.
 */
package ru.midavel.ui.widget.section

import android.os.Parcel
import android.os.Parcelable

data class PagerSectionState(val position: Int, val pagerState: Parcelable?, val pageAdapterState: Parcelable?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = PagerSectionStateCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(position)
            // A null state is written as a null marker, so readParcelable gives null back for it.
            writeParcelable(pagerState, flags)
            writeParcelable(pageAdapterState, flags)
        }
    }

    class PagerSectionStateCreator : Parcelable.Creator<PagerSectionState> {
        override fun createFromParcel(parcel: Parcel) = PagerSectionState(
                parcel.readInt(),
                parcel.readParcelable(PagerSectionState::class.java.classLoader),
                parcel.readParcelable(PagerSectionState::class.java.classLoader)
        )
        override fun newArray(size: Int) = arrayOfNulls<PagerSectionState>(size)
    }
}
