/*
 * Holds one receipt from the API: total price, comment, line positions and initiator.
 */
package ru.midavel.data.api.dto.receipt

import java.math.BigDecimal

data class ReceiptDto (
    val id: String,
    val date: String,
    val price: BigDecimal,
    val comment: String,
    val positions: List<ReceiptPositionDto>,
    val initiator: ReceiptInitiatorDto
)
