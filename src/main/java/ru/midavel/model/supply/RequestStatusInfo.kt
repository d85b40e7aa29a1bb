package ru.midavel.model.supply

/**
 * Status as enum type, with its display title and numeric code.
 */
class RequestStatusInfo(
        val type: RequestStatus,
        val title: String,
        val code: Int
)
