/*
 * Position given by name and unit rather than by guid; its delivery date stays an unparsed string.
 */
package ru.midavel.procurement.positions

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class PositionItem(
    val name: String,
    val unit: String,
    val amount: BigDecimal,
    val comment: String?,
    @SerializedName("required_delivery_date")
    val requiredDeliveryDate: String,
)
