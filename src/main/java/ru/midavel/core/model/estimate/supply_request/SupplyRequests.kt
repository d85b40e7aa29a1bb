package ru.midavel.core.model.estimate.supply_request

/** A position of a supply request: a standard one of the estimate or a new one typed in. */
typealias SupplyRequest = ru.midavel.model.supply.SupplyRequestItem

/** The positions a supply request can be made of, by step, under the table's headers. */
typealias CreationSupplyRequestList = ru.midavel.model.supply.SupplyRequestTable
