/*
 * Table row carrying a created supply request's details, keyed by id.
 */
package ru.midavel.estimate.table

import ru.midavel.model.supply.CreatedSupplyRequest

data class TableSupplyRequestDetailsRow(
    override val id: Long,
    val supplyRequest: CreatedSupplyRequest,
) : Identifiable
