/*
 * Carries an action's outcome as two read-only flags, which Gson maps to the JSON keys success and
 * canceled.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName

class ActionResult(success: Boolean, canceled: Boolean) {

    @SerializedName("success")
    val success: Boolean

    @SerializedName("canceled")
    val canceled: Boolean

    init {
        this.success = success
        this.canceled = canceled
    }
}
