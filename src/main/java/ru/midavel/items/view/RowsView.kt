package ru.midavel.items.view

import app.registry.f_2
import ru.midavel.ui.adapter.AdapterItem

/**
 * There is no add or remove member, so every change to the rows goes through showRows.
 */
interface RowsView : f_2 {

    fun showRows(rows: List<AdapterItem>)

}
