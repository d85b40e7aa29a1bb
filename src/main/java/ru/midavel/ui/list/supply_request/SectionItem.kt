/*
 * Row model that carries a section title and renders with the item_section layout.
 */
package ru.midavel.ui.list.supply_request

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SectionItem(val name: String) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_section

    companion object
}
