/*
 * Request status with an id, a display title and an integer progress that nothing here bounds.
 */
package ru.midavel.procurement.requests

class RequestStatus(
    val id: Int,
    val title: String,
    val progress: Int
)
