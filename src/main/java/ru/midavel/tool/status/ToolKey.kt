/*
 * Identifies a tool by an integer code, optionally with a guid string, as two Parcelable
 * subclasses of a sealed base. Each subclass writes its fields to a Parcel in a fixed order, and
 * its CREATOR reads them back in that same order. The sealed base lets callers use when over
 * exactly these two kinds.
 */
package ru.midavel.tool.status

import android.os.Parcel
import android.os.Parcelable

/** Именованный ключ(код, guid) инструмента
 */
sealed class ToolKey(
    open val code: Int
) : Parcelable {

    class ToolKeyById(override val code: Int) : ToolKey(code) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the code is written, so the matching creator reads back a single int.
            dest.writeInt(code)
        }

        class ToolKeyByIdCreator : Parcelable.Creator<ToolKeyById> {

            override fun createFromParcel(source: Parcel): ToolKeyById {
                return ToolKeyById(source.readInt())
            }

            override fun newArray(size: Int): Array<ToolKeyById?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
             * machinery looks for it by name.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ToolKeyById> = ToolKeyByIdCreator()
        }
    }

    class ToolKeyWithGuid(
        override val code: Int,
        val toolGuid: String
    ) : ToolKey(code) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(code)
            // The int is written before the string, and createFromParcel reads them in that same
            // order; swapping either side would mix up the fields.
            dest.writeString(toolGuid)
        }

        class ToolKeyWithGuidCreator : Parcelable.Creator<ToolKeyWithGuid> {

            override fun createFromParcel(source: Parcel): ToolKeyWithGuid {
                // The non-null assertion throws if the parcel holds a null string, though
                // writeToParcel only ever writes the non-null toolGuid.
                return ToolKeyWithGuid(source.readInt(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<ToolKeyWithGuid?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ToolKeyWithGuid> = ToolKeyWithGuidCreator()
        }
    }
}
