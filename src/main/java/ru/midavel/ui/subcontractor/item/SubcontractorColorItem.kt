/*
 * One color swatch entry; data class equality compares only the color Int.
 */
package ru.midavel.ui.subcontractor.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class SubcontractorColorItem(val color: Int) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_subcontractor_color

    companion object
}
