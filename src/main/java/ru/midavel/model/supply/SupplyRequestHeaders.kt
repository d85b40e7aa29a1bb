/*
 * Holds the header texts for the name and delivery-date columns.
 */
package ru.midavel.model.supply

class SupplyRequestHeaders(
    val nameHeader: String,
    val deliveryDateHeader: String
)
