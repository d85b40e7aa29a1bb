/*
 * Pairs a success flag with an estimate reduced to its status; estimateWithStatusOnly travels
 * under the JSON key estimate.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName

class EstimateResult(success: Boolean, estimateWithStatusOnly: StatusPayload) {

    @SerializedName("success")
    val success: Boolean

    @SerializedName("estimate")
    val estimateWithStatusOnly: StatusPayload

    init {
        this.success = success
        this.estimateWithStatusOnly = estimateWithStatusOnly
    }
}
