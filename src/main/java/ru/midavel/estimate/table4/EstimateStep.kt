package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName
import ru.midavel.margin.MarginSettings

/**
 * A step (section) of an estimate as the server sends it: its rows, its total values and its
 * margin settings.
 */
class EstimateStep(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("rows") val rows: List<EstimateTableRow>? = null,
    @SerializedName("values") val values: List<EstimateValue>? = null,
    @SerializedName("margin") val margin: MarginSettings? = null
)
