package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * A position or group of an estimate table as the server sends it; a group holds its positions in
 * childs.
 */
class EstimateTableRow(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("values") val values: List<EstimateValue>? = null,
    @SerializedName("childs") val childs: List<EstimateTableRow>? = null,
    @SerializedName("hidePositionInGroup") val hidePositionInGroup: Boolean = false,
    @SerializedName("hideAmountAndPricesInGroup") val hideAmountAndPricesInGroup: Boolean = false,
    @SerializedName("isKeyPosition") val isKeyPosition: Boolean = false
)
