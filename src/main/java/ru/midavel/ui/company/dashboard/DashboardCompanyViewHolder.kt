/*
 * Binds a company finance summary row with three parts: a company name that opens a popup for
 * switching company, a strip of dashboard-type tabs, and up to three rate title and value pairs.
 * bind runs the tabs, then the header, then the rates. The popup menu and tab listener are created
 * once per holder and reused on every bind, so each bind rebuilds their contents instead of
 * replacing them. Choosing a company reports the menu item id, which is set to the company's
 * companyId. Choosing a tab reports the DashboardType stored in that tab's tag.
 */
package ru.midavel.ui.company.dashboard

import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ru.midavel.R
import ru.midavel.format.toAmountString
import ru.midavel.dashboard.model.company.CompanyFinanceInfo
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.ui.helpers.SelectionListener
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.widget.TabLayout
import ru.midavel.util2.setOnRippleClickListener

internal class DashboardCompanyViewHolder(
    itemView: View,
    onCompanyChooseListener: ((Int) -> Unit),
    private val onDashboardTypeChooseListener: ((DashboardType) -> Unit)
) : ItemViewHolder<CompanyFinanceInfoItem>(itemView) {

    private val anchorView: View = itemView.findViewById(R.id.anchor_view)!!
    private val companyName: TextView = itemView.findViewById(R.id.company_name)!!
    private val tabLayout: TabLayout = itemView.findViewById(R.id.tab_layout)!!
    private val firstRateTitle: TextView = itemView.findViewById(R.id.first_financial_rate_title)!!
    private val secondRateTitle: TextView = itemView.findViewById(R.id.second_financial_rate_title)!!
    private val thirdRateTitle: TextView = itemView.findViewById(R.id.third_financial_rate_title)!!
    private val firstRateValue: TextView = itemView.findViewById(R.id.first_financial_rate_value)!!
    private val secondRateValue: TextView = itemView.findViewById(R.id.second_financial_rate_value)!!
    private val thirdRateValue: TextView = itemView.findViewById(R.id.third_financial_rate_value)!!
    private val spaceView: View = itemView.findViewById(R.id.space)!!

    /**
     * Loaded once and may be null; it is shown at the end of the name only when there is more than
     * one company.
     */
    private val spinnerIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_spinner_selector)
    /**
     * The popup opens at anchorView, not at the company name that is tapped.
     */
    private val companyMenu = PopupMenu(context, anchorView).apply {
        setOnMenuItemClickListener(CompanyMenuItemClickListener(onCompanyChooseListener))
    }

    /**
     * Tabs whose tag is not a DashboardType are ignored and report nothing.
     */
    private val tabListener = SelectionListener { tab ->
        (tab.tag as? DashboardType)?.let { onDashboardTypeChooseListener.invoke(it) }
    }

    override fun initViews() = Unit

    private class CompanyMenuItemClickListener(
        private val companyChooseListener: (Int) -> Unit
    ) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            // The item id is the companyId that updateCompanyHeader used when adding the entry;
            // returning true marks the click as handled.
            companyChooseListener.invoke(item.itemId)
            return true
        }
    }

    private fun updateTabs(item: CompanyFinanceInfoItem) {
        val dashboardOptions = item.activeCompany.availableDashboardTypes
        // With zero or one option the tab layout is only hidden, and tabs from an earlier bind are
        // left in place.
        val tabsVisible = dashboardOptions.size > 1

        tabLayout.isVisible = tabsVisible
        if (tabsVisible) {
            // The listener is detached while tabs are rebuilt and reselected
            tabLayout.removeOnTabSelectedListener(tabListener)
            tabLayout.removeAllTabs()

            // Stays -1 when no option matches activeDashboardType; if several match, the last
            // matching index wins.
            var selectedTabIndex = -1

            dashboardOptions.forEachIndexed { index, option ->
                if (option.type == item.activeCompany.activeDashboardType) {
                    selectedTabIndex = index
                }

                tabLayout.newTab()
                    .apply {
                        text = option.title
                        // The tag carries the type that tabListener reads back on selection.
                        tag = option.type
                    }
                    .also(tabLayout::addTab)
            }

            // tabListener is detached at this point, so this programmatic selection does not reach
            // it.
            tabLayout.getTabAt(selectedTabIndex)?.select()
            // Reattached only after the selection, so later tab changes reach
            // onDashboardTypeChooseListener.
            tabLayout.addOnTabSelectedListener(tabListener)
        }
    }

    private fun updateCompanyHeader(item: CompanyFinanceInfoItem) {
        companyName.text = item.activeCompany.title
        // With a single company the name is disabled, has no spinner icon, and tapping it does
        // nothing.
        val isMultiCompany = item.companies.size > 1
        companyName.isEnabled = isMultiCompany
        companyName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (isMultiCompany) spinnerIcon else null,
            null
        )
        if (isMultiCompany) {
            // The same menu is reused across binds, so it is cleared first to stop entries piling
            // up; with one company it keeps stale entries but is never shown.
            companyMenu.menu.clear()
            item.companies.forEach { company -> companyMenu.menu.add(0, company.companyId, 0, company.title) }
        }
        // Replaced on every bind; the lambda captures this bind's isMultiCompany.
        companyName.setOnRippleClickListener {
            if (isMultiCompany) {
                companyMenu.show()
            }
        }
    }

    /**
     * A null info hides both views and leaves their old text untouched.
     */
    private fun bindFinancialRate(
        titleView: TextView,
        valueView: TextView,
        info: CompanyFinanceInfo?
    ) {
        val visibility = if (info != null) View.VISIBLE else View.GONE
        titleView.visibility = visibility
        valueView.visibility = visibility
        if (info != null) {
            titleView.text = info.title
            titleView.setTextColor(info.colorInt)
            valueView.text = toAmountString(info.value, info.currencySign)
        }
    }

    override fun bind(item: CompanyFinanceInfoItem) {
        updateTabs(item)
        updateCompanyHeader(item)
        // Each slot takes one list position. For example, a two-entry list hides the third pair,
        // and a null list hides all three.
        bindFinancialRate(firstRateTitle, firstRateValue, item.dashboardTypes?.getOrNull(0))
        bindFinancialRate(secondRateTitle, secondRateValue, item.dashboardTypes?.getOrNull(1))
        bindFinancialRate(thirdRateTitle, thirdRateValue, item.dashboardTypes?.getOrNull(2))

        // Title and value always share visibility, so checking only the titles is enough.
        spaceView.isVisible = firstRateTitle.isVisible || secondRateTitle.isVisible || thirdRateTitle.isVisible
    }
}
