/*
 * Wraps one read-only flag that Gson maps to the JSON key can_use_directories.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName

class Restrictions(canUseDirectories: Boolean) {
    @SerializedName("can_use_directories")
    val canUseDirectories: Boolean

    init {
        this.canUseDirectories = canUseDirectories
    }
}
