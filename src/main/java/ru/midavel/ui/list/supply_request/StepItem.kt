/*
 * Row model for a step title; as a data class, its equality compares the name.
 */
package ru.midavel.ui.list.supply_request

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class StepItem(val name: String) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_step

    companion object
}
