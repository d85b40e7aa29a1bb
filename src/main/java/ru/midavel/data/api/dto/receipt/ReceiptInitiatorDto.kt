/*
 * Carries only the initiator's avatar, which may be null.
 */
package ru.midavel.data.api.dto.receipt

data class ReceiptInitiatorDto(val avatar: String?)
