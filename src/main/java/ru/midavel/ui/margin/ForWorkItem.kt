package ru.midavel.ui.margin

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

/**
 * Four extra-charge amounts, declared as var so they can change in place.
 */
class ForWorkItem(
    var extraChargeForLabor: BigDecimal,
    var extraChargeForMaterial: BigDecimal,
    var extraChargeForShipping: BigDecimal,
    var extraChargeForMachinery: BigDecimal
) : AdapterItem() {
    override val viewType: Int
        get() = R.layout.item_margin_for_work

    companion object
}
