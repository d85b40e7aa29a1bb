/*
 * One labelled finance figure with an optional percentage. The enum names which of the four
 * indicators it is, and the builder passes a percentage only for the forecast and plan kinds.
 */
package ru.midavel.ui.project.details.item

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectFinancialIndicatorItem(
    val type: FinancialIndicatorType,
    val financialValue: BigDecimal,
    val percentage: BigDecimal?,
    val currencySign: String
) : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_financial_indicator

    enum class FinancialIndicatorType {
        CURRENT_PROFIT,
        BUDGET_SAVING,
        FORECAST_PROFIT,
        PLAN
    }
}
