/*
 * Pairs the list's column headers with the created requests they label.
 */
package ru.midavel.model.supply

class SupplyRequestList(
    val headers: SupplyRequestHeaders,
    val requests: List<CreatedSupplyRequest>
)
