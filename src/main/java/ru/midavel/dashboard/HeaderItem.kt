/*
 * Nullable id and header, each read from the JSON key of the same name.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class HeaderItem(
    @SerializedName("id") val id: Long?,
    @SerializedName("header") val header: String?
)
