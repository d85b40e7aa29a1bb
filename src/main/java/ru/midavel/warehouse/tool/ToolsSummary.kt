/*
 * Holds a count, a BigDecimal tool cost and a currency sign string.
 */
package ru.midavel.warehouse.tool

import java.math.BigDecimal

class ToolsSummary(
        val count: Int,
        val toolsCost: BigDecimal,
        val currencySign: String
)
