/*
 * Passes a warehouse and its opened flag from the pager adapter to presenter.openWarehouse without
 * changing them.
 */
package ru.midavel.controller.equipment

import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.equipment.move.WarehousePresenter

internal class ShowWarehouseItemsFunction(
    private val presenter: WarehousePresenter
) : (Warehouse, Boolean) -> Unit {
    override fun invoke(warehouse: Warehouse, opened: Boolean) {
        presenter.openWarehouse(warehouse, opened)
    }
}
