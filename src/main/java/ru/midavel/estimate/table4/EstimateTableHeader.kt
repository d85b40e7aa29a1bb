package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * A column of an estimate table as the server sends it.
 */
class EstimateTableHeader(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null
)
