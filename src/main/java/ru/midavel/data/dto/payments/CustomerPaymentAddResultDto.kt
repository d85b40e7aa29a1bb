/*
 * Result of adding a customer payment: a success flag plus the CustomerPaymentDto returned with
 * it.
 */
package ru.midavel.data.dto.payments

import com.google.gson.annotations.SerializedName
import ru.midavel.dto.projectphoto.CustomerPaymentDto

data class CustomerPaymentAddResultDto(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("payment")
    val payment : CustomerPaymentDto
)
