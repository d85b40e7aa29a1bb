/*
 * Single stateless entry rendered with the no-subcontractor layout.
 */
package ru.midavel.ui.subcontractor.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object NoSubcontractorItem : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_no_subcontractor
}
