/*
 * Pairs a name with a decimal value, both read from JSON.
 */
package ru.midavel.margin

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class NamedValue(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: BigDecimal
)
