/*
 * One named margin line with a value and a margin, plus two completion sums that may be null.
 */
package ru.midavel.margin

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class MarginItemDto(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: BigDecimal,
    @SerializedName("margin") val margin: BigDecimal,
    @SerializedName("completionSum") val completionSum: BigDecimal?,
    @SerializedName("completionFactSum") val completionFactSum: BigDecimal?
)
