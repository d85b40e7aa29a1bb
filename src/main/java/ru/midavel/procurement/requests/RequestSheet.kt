/*
 * One request sheet: a single header plus the SupplyRequest rows listed under it.
 */
package ru.midavel.procurement.requests

class RequestSheet(
    val headers: RequestHeaders,
    val rows: List<SupplyRequest>
)
