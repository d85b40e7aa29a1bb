/*
 * A Parcelable pair of a page position and that page's delegate state bundle.
 */
package ru.midavel.ui.checklist

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

internal class SectionState2(
    val position: Int,
    val state: Bundle,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The position is written first and the bundle second; createFromParcel reads them in the
        // same order.
        dest.writeInt(position)
        dest.writeBundle(state)
    }

    class SectionStateCreator : Parcelable.Creator<SectionState2> {
        /**
         * The !! makes reading fail if the bundle slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) =
            SectionState2(
                parcel.readInt(),
                parcel.readBundle()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<SectionState2>(size)
    }

    companion object {
        @JvmField val CREATOR =
            SectionStateCreator()
    }
}
