/*
 * Passes each search text value to the presenter's onQueryChanged, unchanged.
 */
package ru.midavel.controller.equipment

import ru.midavel.equipment.move.WarehousePresenter

internal class SearchFunction(
    private val presenter: WarehousePresenter
) : (String) -> Unit {
    override fun invoke(value: String) {
        presenter.onQueryChanged(value)
    }
}
