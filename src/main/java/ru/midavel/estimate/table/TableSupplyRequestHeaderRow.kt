/*
 * Header table row for a created supply request, holding its paired details row.
 */
package ru.midavel.estimate.table

import ru.midavel.model.supply.CreatedSupplyRequest

data class TableSupplyRequestHeaderRow(
    override val id: Long,
    val supplyRequest: CreatedSupplyRequest,
    val details: TableSupplyRequestDetailsRow,
) : Identifiable
