/*
 * A row with four mutable BigDecimal amounts, labor, material, shipping and machinery, drawn with
 * item_margin_for_work.
 */
package ru.midavel.ui.margin

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class ForWorkItem(
    var labor: BigDecimal,
    var material: BigDecimal,
    var shipping: BigDecimal,
    var machinery: BigDecimal
) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_margin_for_work

    companion object
}
