/*
 * Gson-mapped directory entry whose header getter turns a missing JSON header into an empty
 * string.
 */
package ru.midavel.dto.directory

import com.google.gson.annotations.SerializedName

class DirectoryItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("header")
    private val _header: String?,
    @SerializedName("positionLimit")
    val positionLimit: Int,
    @SerializedName("general")
    val general: Boolean,
) {
    val header get() = _header ?: ""
}
