package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * One value of an estimate row, step or header as the server sends it: a list value carries its
 * rows of id/value pairs in values.
 */
class EstimateValue(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("values") val values: List<List<IdValuePair>> = emptyList()
)
