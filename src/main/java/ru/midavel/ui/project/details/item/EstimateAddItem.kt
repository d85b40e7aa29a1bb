/*
 * Single shared list entry for the add-estimate row, known only by its layout view type.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object EstimateAddItem : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_estimate_add
}
