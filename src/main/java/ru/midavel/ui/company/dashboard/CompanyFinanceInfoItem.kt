/*
 * Holds the data for the company header row: the selectable companies, the active company and
 * optional dashboard types. DashboardDiffCallback compares all three to decide whether the row is
 * rebound.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.dashboard.model.company.CompanyFinanceInfo
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.CompanyItem
import ru.midavel.ui.adapter.AdapterItem

class CompanyFinanceInfoItem(
    val companies: List<CompanyItem>,
    val activeCompany: CompanyInfo,
    val dashboardTypes: List<CompanyFinanceInfo>?
) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_company_finance_info
}
