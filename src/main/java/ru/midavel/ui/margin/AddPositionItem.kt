/*
 * A single shared row with no data of its own, drawn with item_margin_add_position.
 */
package ru.midavel.ui.margin

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object AddPositionItem: AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_margin_add_position
}
