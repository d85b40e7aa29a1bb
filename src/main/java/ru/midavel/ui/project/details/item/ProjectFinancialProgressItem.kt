/*
 * One finance bar built from a FinancialProgress. Its type says whether it shows revenue, expenses
 * or customer expenses, and the builder gives it a rate from 0 to 0.4 by which the bar is
 * shortened.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.project.FinancialProgress
import ru.midavel.ui.adapter.AdapterItem

data class ProjectFinancialProgressItem(
    val projectFinancialProgress: FinancialProgress,
    val type: FinancialProgressType,
    val widthLoweringRate: Float,
    val currencySign: String
) : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_financial_progress

    enum class FinancialProgressType {
        REVENUE,
        EXPENSES,
        EXPENSES_FOR_CUSTOMER;

        /**
         * isRevenue is true only for REVENUE, so both expense kinds count as non-revenue.
         */
        val isRevenue get() = this == REVENUE
    }
}
