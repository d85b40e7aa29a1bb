/*
 * Pair of BigDecimal amounts, current and coming, with data class value equality.
 */
package ru.midavel.project

import java.math.BigDecimal

data class FinancialProgress(
        val current: BigDecimal,
        val coming: BigDecimal
)
