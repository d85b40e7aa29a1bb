package ru.midavel.ui.margin

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

/**
 * The layout resource id doubles as the view type for adapters.
 */
class SubheaderItem(val indent: Int) : AdapterItem() {
    override val viewType: Int
        get() = R.layout.item_margin_subheader

    companion object
}
