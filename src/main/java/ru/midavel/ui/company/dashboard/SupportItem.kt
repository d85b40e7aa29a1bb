/*
 * Adapter item with no data; its view type is the item_support layout id.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SupportItem : AdapterItem() {
    override fun getViewType(): Int {
        return R.layout.item_support
    }

    companion object
}
