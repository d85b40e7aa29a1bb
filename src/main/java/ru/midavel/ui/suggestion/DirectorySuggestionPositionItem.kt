/*
 * Row data for one suggested directory position. The guid identifies the row when diffing, data
 * class equality over all fields decides whether its content changed, and margin, code and
 * customer price may be null.
 */
package ru.midavel.ui.suggestion

import ru.midavel.R
import ru.midavel.estimate.ResourceKind
import ru.midavel.ui.adapter.AdapterItem
import java.math.BigDecimal

data class DirectorySuggestionPositionItem(
    val guid: String,
    val positionName: String,
    val type: ResourceKind,
    val unit: String,
    val price: BigDecimal,
    val margin: BigDecimal?,
    val code: String?,
    val priceForCustomer: BigDecimal?
) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_suggestion_position

    companion object
}
