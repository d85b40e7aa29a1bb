/*
 * A subheader row drawn with item_margin_subheader, carrying an indent value fixed at
 * construction.
 */
package ru.midavel.ui.margin

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SubheaderItem(val indent: Int) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_margin_subheader

    companion object
}
