package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName

/**
 * A flat estimate table (headers and rows) as the server sends it.
 */
class EstimateTable(
    @SerializedName("headers") val headers: List<EstimateTableHeader>? = null,
    @SerializedName("rows") val rows: List<EstimateTableRow>? = null
)
