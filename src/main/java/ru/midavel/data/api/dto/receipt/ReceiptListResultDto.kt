/*
 * Wraps the list of receipts returned as one result.
 */
package ru.midavel.data.api.dto.receipt

data class ReceiptListResultDto(
    val receipts: List<ReceiptDto>
)
