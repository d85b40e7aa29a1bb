/*
 * Gson-mapped finance summary of the customer cost, completed, paid and owed amounts, plus
 * consolidation rows.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Snake_case JSON keys map onto camelCase names here, and values binds by its own name.
 */
data class ProjectFinanceInfoDto(
    @SerializedName(value = "customer_cost")
    val customerCost: BigDecimal,

    @SerializedName(value = "completion_sum")
    val completionSum: BigDecimal,


    @SerializedName(value = "paid_work")
    val paidWork: BigDecimal,


    @SerializedName(value = "debt_pay_work")
    val debtPayWork: BigDecimal,

    val values: List<CustomerPaymentConsolidationDto>,
)
