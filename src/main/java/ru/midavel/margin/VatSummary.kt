/*
 * Collects the VAT flag, the VAT sum, cost and completion-fact cost and sum, and the total of all
 * margin items, each nullable.
 */
package ru.midavel.margin

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class VatSummary(
    @SerializedName("calculateVat") val calculateVat: String?,
    @SerializedName("vatSum") val vatSum: BigDecimal?,
    @SerializedName("vatCost") val vatCost: BigDecimal?,
    @SerializedName("vatCompletionFactCost") val vatCompletionFactCost: BigDecimal?,
    @SerializedName("vatCompletionFactSum") val vatCompletionFactSum: BigDecimal?,
    @SerializedName("allMarginItemsSum") val allMarginItemsSum: BigDecimal?
)
