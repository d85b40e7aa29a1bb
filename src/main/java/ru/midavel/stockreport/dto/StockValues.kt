/*
 * Values of a StockLeaf; SerializedName maps the snake_case JSON keys, and only deliveryDate is
 * nullable.
 */
package ru.midavel.stockreport.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class StockValues (
    val name: String,
    val unit: String,
    @SerializedName("remain_amount")
    val remainAmount: BigDecimal,
    @SerializedName("delivery_date")
    val deliveryDate: String?,
    val canceled: Boolean,
    @SerializedName("can_order")
    val canOrder: Boolean
)
