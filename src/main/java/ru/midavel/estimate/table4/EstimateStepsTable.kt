package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * An estimate table split into steps, with the headers they share.
 */
class EstimateStepsTable(
    @SerializedName("headers") val headers: List<EstimateTableHeader>? = null,
    @SerializedName("steps") val steps: List<EstimateStep>? = null
)
