/*
 * Global directory entry; the position_count JSON key fills count.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class GlobalDirectory(
    val id : Int,
    val title : String,
    @SerializedName("position_count") val count : Int
)
