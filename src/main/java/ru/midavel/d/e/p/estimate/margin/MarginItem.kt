/*
 * Describes one named margin line, and every amount except the required name is zero when it is
 * omitted.
 */
package ru.midavel.d.e.p.estimate.margin

import java.math.BigDecimal

data class MarginItem(
        val sum: BigDecimal = BigDecimal.ZERO,
        val percent: BigDecimal = BigDecimal.ZERO,
        val name: String,
        val completionSum: BigDecimal = BigDecimal.ZERO,
        val completionFactSum: BigDecimal = BigDecimal.ZERO,
)
