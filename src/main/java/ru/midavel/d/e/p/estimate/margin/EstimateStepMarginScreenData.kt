/*
 * Carries the margin values shown on the estimate step screen. The four category getters return
 * the same values as their marginFor properties under shorter names.
 */
package ru.midavel.d.e.p.estimate.margin

import java.math.BigDecimal

data class EstimateStepMarginScreenData(
        val marginForLabor: BigDecimal,
        val marginForMaterial: BigDecimal,
        val marginForShipping: BigDecimal,
        val marginForMachinery: BigDecimal,
        val marginItems: List<MarginItem>,
) {

    val laborMargin get() = marginForLabor

    val machineryMargin get() = marginForMachinery

    val materialMargin get() = marginForMaterial

    val shippingMargin get() = marginForShipping
}
