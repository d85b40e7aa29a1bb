/*
 * One receipt line, with a name and BigDecimal amount and price.
 */
package ru.midavel.data.api.dto.receipt

import java.math.BigDecimal

data class ReceiptPositionDto(
    val name: String,
    val amount: BigDecimal,
    val price: BigDecimal
)
