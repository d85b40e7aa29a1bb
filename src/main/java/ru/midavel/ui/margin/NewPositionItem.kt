/*
 * An editable row of a name and a BigDecimal value, drawn with item_margin_new_position; both have
 * defaults, so it can be created without arguments.
 */
package ru.midavel.ui.margin

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class NewPositionItem(
    var name: String = "",
    var value: BigDecimal = BigDecimal.ZERO
) : AdapterItem() {
    override fun getViewType(): Int
        = R.layout.item_margin_new_position

    companion object
}
