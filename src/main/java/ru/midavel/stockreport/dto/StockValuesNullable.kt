/*
 * Uses the same JSON keys as StockValues and is held by StockNode; every field except name is
 * nullable, so rows may omit values.
 */
package ru.midavel.stockreport.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class StockValuesNullable (
    val name: String,
    val unit: String?,
    @SerializedName("remain_amount")
    val remainAmount: BigDecimal?,
    @SerializedName("delivery_date")
    val deliveryDate: String?,
    val canceled: Boolean?,
    @SerializedName("can_order")
    val canOrder: Boolean?
)
