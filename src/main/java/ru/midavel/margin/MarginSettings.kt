/*
 * Bundles the four default margins with a VAT flag and a list of margin items, all nullable, so
 * any of them may be null after reading.
 */
package ru.midavel.margin

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * calculateVat stays a String as received, not a Boolean.
 */
class MarginSettings(
    @SerializedName("defaultLaborMargin") val defaultLaborMargin: BigDecimal?,
    @SerializedName("defaultMaterialMargin") val defaultMaterialMargin: BigDecimal?,
    @SerializedName("defaultShippingMargin") val defaultShippingMargin: BigDecimal?,
    @SerializedName("defaultMachineryMargin") val defaultMachineryMargin: BigDecimal?,
    @SerializedName("calculateVat") val calculateVat: String?,
    @SerializedName("marginItems") val marginItems: List<MarginItemDto>?
)
