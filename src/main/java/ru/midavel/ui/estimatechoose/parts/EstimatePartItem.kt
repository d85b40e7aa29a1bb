/*
 * Wraps one EstimateInfo as an inner-list row drawn with item_estimate_part.
 */
package ru.midavel.ui.estimatechoose.parts

import ru.midavel.R
import ru.midavel.estimate.EstimateInfo
import ru.midavel.ui.adapter.AdapterItem

class EstimatePartItem(
    val estimate: EstimateInfo
) : AdapterItem() {

    override fun getViewType(): Int
        = R.layout.item_estimate_part

    companion object
}
