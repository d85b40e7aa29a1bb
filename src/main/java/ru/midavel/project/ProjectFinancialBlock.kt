/*
 * Models the financial block as one of three cases: revenue progress alone, a full set of manager
 * figures with both revenue and expenses, or no figures.
 */
package ru.midavel.project

import java.math.BigDecimal

/**
 * Financial block information.
 */
sealed class ProjectFinancialBlock {

  data class ForCustomer(
    val revenue: FinancialProgress
  ) : ProjectFinancialBlock()

  data class ForManager(
    val profitAgreed: BigDecimal,
    val budgetSaving: BigDecimal,
    val forecastProfit: BigDecimal,
    val forecastProfitMarginality: BigDecimal,
    val planProfit: BigDecimal,
    val planProfitMarginality: BigDecimal,
    val revenue: FinancialProgress,
    val expenses: FinancialProgress
  ) : ProjectFinancialBlock()

  /**
   * A singleton with no fields, so no amounts exist.
   */
  object Unavailable : ProjectFinancialBlock()
}
