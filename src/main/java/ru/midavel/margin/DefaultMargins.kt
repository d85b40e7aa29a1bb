/*
 * Holds four optional default margins, for labor, machinery, material and shipping, each read by
 * Gson from the JSON key of the same name.
 */
package ru.midavel.margin

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DefaultMargins(
    @SerializedName("defaultLaborMargin") val defaultLaborMargin: BigDecimal? = null,
    @SerializedName("defaultMachineryMargin") val defaultMachineryMargin: BigDecimal? = null,
    @SerializedName("defaultMaterialMargin") val defaultMaterialMargin: BigDecimal? = null,
    @SerializedName("defaultShippingMargin") val defaultShippingMargin: BigDecimal? = null
)
