/*
 * Holds the text of an app-update notice and whether the update is mandatory, built from
 * UpdateInfo and made Parcelable. The four fields are written and read in the same order.
 */
package ru.midavel.ui2

import android.os.Parcel
import android.os.Parcelable
import ru.midavel.data.UpdateInfo
import ru.midavel.data.isForced

class UpdateBanner(
    private val version: String,
    val title: String,
    val message: String,
    val mandatory: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(title)
        parcel.writeString(message)
        // The Boolean is stored as an Int, 1 or 0; the reader treats any non-zero value as true.
        parcel.writeInt(if (mandatory) 1 else 0)
    }

    companion object {
        /**
         * Copies version, title and message unchanged and takes mandatory from the isForced
         * extension on UpdateInfo.
         */
        fun fromUpdateInfo(updateBannerInfo: UpdateInfo): UpdateBanner =  UpdateBanner(
                updateBannerInfo.version,
                updateBannerInfo.title,
                updateBannerInfo.message,
                updateBannerInfo.isForced
            )

        /**
         * The creator is typed for nullable UpdateBanner so newArray can return an array of nulls,
         * yet createFromParcel always returns a non-null banner.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateBanner?> = object : Parcelable.Creator<UpdateBanner?> {

            // Reads in write order; each !! throws if that string was written as null.
            override fun createFromParcel(parcel: Parcel): UpdateBanner {
                return UpdateBanner(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UpdateBanner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
