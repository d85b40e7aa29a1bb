/*
 * Models a label either as an id with a name or as bare text, and both forms are Parcelable so
 * they can be stored in a Bundle. Each variant's toString returns its name. Each variant has its
 * own CREATOR, which reads fields in the order writeToParcel wrote them.
 */
package ru.midavel.controller.payment

import android.os.Parcel
import android.os.Parcelable

sealed class Label : Parcelable {

    internal class IdLabel(val id: Int, val name: String): Label() {
        override fun toString(): String = name

        override fun describeContents() = 0

        /**
         * Writes id before name, the order createFromParcel reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
        }

        /**
         * Two IdLabels are equal only when both id and name match. hashCode mixes the same fields,
         * so id 2 gives 62 plus the name's hash.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is IdLabel && id == other.id && name == other.name)
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name.hashCode()
            return result
        }

        companion object CREATOR: Parcelable.Creator<IdLabel> {
            override fun createFromParcel(parcel: Parcel): IdLabel =
                IdLabel(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int): Array<IdLabel?> = arrayOfNulls(size)
        }
    }

    internal class TextLabel(val name: String): Label() {
        override fun toString(): String = name

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR: Parcelable.Creator<TextLabel> {
            override fun createFromParcel(parcel: Parcel): TextLabel = TextLabel(parcel.readString()!!)

            override fun newArray(size: Int): Array<TextLabel?> = arrayOfNulls(size)
        }
    }
}
