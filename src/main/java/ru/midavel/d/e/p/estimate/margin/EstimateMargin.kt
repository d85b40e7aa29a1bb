/*
 * Holds an estimate's extra charges for labor, material, shipping and machinery together with its
 * margin items. It turns them into the screen model by copying each charge into the margin field
 * of the same category. The companion shares one instance whose charges are all zero and whose
 * item list is empty.
 */
package ru.midavel.d.e.p.estimate.margin

import java.math.BigDecimal
import ru.midavel.estimate.VatMode

class EstimateMargin(
        private val extraChargeForLabor: BigDecimal,
        private val extraChargeForMaterial: BigDecimal,
        private val extraChargeForShipping: BigDecimal,
        private val extraChargeForMachinery: BigDecimal,
        vatStatus: VatMode,
        val items: List<MarginItem>,
) {

    companion object {
        /**
         * Every read returns the same shared instance, so no new object is built each time.
         */
        val empty: EstimateMargin
            get() = EMPTY

        private val EMPTY = EstimateMargin(
                extraChargeForLabor = BigDecimal.ZERO,
                extraChargeForMaterial = BigDecimal.ZERO,
                extraChargeForShipping = BigDecimal.ZERO,
                extraChargeForMachinery = BigDecimal.ZERO,
                vatStatus = VatMode.NOT_INCLUDED,
                items = emptyList()
        )
    }

    /**
     * The items go into the screen model as the same list reference.
     */
    fun toScreenData(): EstimateStepMarginScreenData = EstimateStepMarginScreenData(
            marginForLabor = extraChargeForLabor,
            marginForMaterial = extraChargeForMaterial,
            marginForShipping = extraChargeForShipping,
            marginForMachinery = extraChargeForMachinery,
            marginItems = items,
    )
}
