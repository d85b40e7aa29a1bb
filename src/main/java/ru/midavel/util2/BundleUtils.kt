/*
 * Helpers for parcels and bundles: one reads a string with null turned into an empty one, and one
 * builds a Bundle from key–value pairs by choosing the typed put method for each value's runtime
 * type.
 */
package ru.midavel.util2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

fun Parcel.readStringOrEmpty(): String {
    return readString() ?: ""
}

@Suppress("UNCHECKED_CAST")
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    // Branch order matters: String, Int, Long and Boolean are also Serializable, so their branches
    // must stay ahead of the Serializable one. Null values and types matching no branch are
    // skipped without error, and a repeated key keeps its last value.
    pairs.forEach { (key, value) ->
        when (value) {
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            is ArrayList<*> -> {
                if (value.all { it is Parcelable }) {
                    bundle.putParcelableArrayList(key, value as ArrayList<out Parcelable>)
                }
            }
        }
    }
    return bundle
}

/** A bundle holding this one pair, e.g. ("id" to 5L).toBundle(). */
@JvmName("pairToBundle")
fun Pair<String, Any?>.toBundle(): Bundle = toBundle(this)
