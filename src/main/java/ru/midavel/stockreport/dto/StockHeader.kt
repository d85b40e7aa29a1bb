/*
 * Report header; remainAmount is a String here, unlike the BigDecimal in StockValues.
 */
package ru.midavel.stockreport.dto

import com.google.gson.annotations.SerializedName

class StockHeader (
    val name: String,
    @SerializedName("remain_amount")
    val remainAmount: String
)
