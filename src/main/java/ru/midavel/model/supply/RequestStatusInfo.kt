/*
 * Pairs a RequestStatus with its display title and an integer progress value.
 */
package ru.midavel.model.supply

class RequestStatusInfo(
        val requestStatus: RequestStatus,
        val title: String,
        val progress: Int
)
