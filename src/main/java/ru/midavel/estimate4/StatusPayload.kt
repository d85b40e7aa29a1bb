/*
 * Wraps a single EstimateStatus, read-only and mapped to the JSON key status.
 */
package ru.midavel.estimate4

import com.google.gson.annotations.SerializedName
import ru.midavel.estimate.EstimateStatus

class StatusPayload(status: EstimateStatus) {
    @SerializedName("status")
    val status: EstimateStatus

    init {
        this.status = status
    }
}
