/*
 * Holds a VAT mode with four VAT amounts, covering sums, costs and completion fact values, plus a
 * total across all margin items.
 */
package ru.midavel.d.e.p.estimate.margin

import java.math.BigDecimal
import ru.midavel.estimate.VatMode

class VatSummary(
        val vatStatus: VatMode,
        val vatSum: BigDecimal,
        val vatCost: BigDecimal,
        val vatCompletionFactCost: BigDecimal,
        val vatCompletionFactSum: BigDecimal,
        val allMarginItemsSum: BigDecimal,
) {
    companion object {
        /**
         * Each call builds a new instance with VAT not included and every amount set to zero.
         */
        fun createEmpty() = VatSummary(
                vatStatus = VatMode.NOT_INCLUDED,
                vatSum = BigDecimal.ZERO,
                vatCost = BigDecimal.ZERO,
                vatCompletionFactCost = BigDecimal.ZERO,
                vatCompletionFactSum = BigDecimal.ZERO,
                allMarginItemsSum = BigDecimal.ZERO,
        )
    }
}
