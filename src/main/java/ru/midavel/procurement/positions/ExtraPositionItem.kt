/*
 * Position referenced by guid, with an amount, an optional comment and a required delivery date
 * kept as an unparsed string.
 */
package ru.midavel.procurement.positions

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class ExtraPositionItem(
    val guid: String,
    val amount: BigDecimal,
    val comment: String?,
    @SerializedName("required_delivery_date")
    val requiredDeliveryDate: String,
)
