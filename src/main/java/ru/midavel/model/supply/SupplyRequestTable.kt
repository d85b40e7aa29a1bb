/*
 * Holds the column headers shared by the table and the steps shown under them.
 */
package ru.midavel.model.supply

class SupplyRequestTable (
    val headers: TableHeaders,
    val steps: List<SupplyRequestStep>,
)
