package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * id 	                -> id платежа
 * sum 	                -> сумма
 * date 	            -> дата платежа
 * comment	            -> назначение платежа
 * estimate_id	        -> id сметы
 * estimate_name	    -> название сметы
 */
data class CustomerPaymentDto(
    val id: Int,
    val sum: BigDecimal,
    val date: String,
    val comment: String,
    @SerializedName("estimate_id")
    val estimateId: Int,
    @SerializedName("estimate_name")
    val estimateName: String
)
