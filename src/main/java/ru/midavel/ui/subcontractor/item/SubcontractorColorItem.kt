package ru.midavel.ui.subcontractor.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

/**
 * Data class, so equality depends only on color.
 */
data class SubcontractorColorItem(val color: Int) : AdapterItem() {

    override val viewType = R.layout.item_subcontractor_color

    companion object
}
