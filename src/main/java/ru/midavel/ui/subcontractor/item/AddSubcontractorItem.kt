/*
 * Single stateless list entry that renders the add-subcontractor row.
 */
package ru.midavel.ui.subcontractor.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object AddSubcontractorItem : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_add_subcontractor
}
