/*
 * Per-estimate payment summary read from JSON. It places an estimate's customer cost beside the
 * sums completed, paid and still to pay. All amounts are BigDecimal, so Gson keeps the JSON
 * numbers exact instead of rounding them through double.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The snake_case JSON keys come from SerializedName, so renaming a property here does not change
 * which key is read.
 */
data class CustomerPaymentConsolidationDto(
    /**
     * id сметы
     */
    @SerializedName("estimate_id")
    val estimateId: Int,
    /**
     * название сметы
     */
    @SerializedName("estimate_name")
    val estimateName: String,
    /**
     * стоимость заказчика
     */
    @SerializedName("customer_cost")
    val customerCost: BigDecimal,
    /**
     * выполнено на сумму
     */
    @SerializedName("completion_sum")
    val completionSum: BigDecimal,
    /**
     * оплачено на сумму
     */
    @SerializedName("paid_work")
    val paidWork: BigDecimal,
    /**
     * к оплате
     */
    @SerializedName("debt_pay_work")
    val debtPayWork: BigDecimal,
)
