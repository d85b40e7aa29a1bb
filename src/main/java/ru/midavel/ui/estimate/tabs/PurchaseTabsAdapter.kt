/*
 * Supplies the two pages of a purchase tab pager. The host's activity resources give the titles
 * once, at construction. getCount fixes the page count at 2, and configureRouter gives each page's
 * router an EstimateContentController for the table type at that position. getTabType repeats the
 * same position-to-type mapping for callers outside the pager.
 */
package ru.midavel.ui.estimate.tabs

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.estimate.content.EstimateContentController
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.ui.estimate.tabs.factory.BaseTabsAdapter

class PurchaseTabsAdapter(
    host: Controller
) : BaseTabsAdapter(host) {

    /**
     * Filled only in init, and stays empty if the host has no activity at that moment.
     */
    private var titles: List<String> = emptyList()

    init {
        host.activity?.let { activity ->
            titles = listOf(
                activity.resources.getString(R.string.purchase_main_purchase),
                activity.resources.getString(R.string.purchase_over_budget)
            )
        }
    }

    override fun configureRouter(router: Router, position: Int) {
        // A router restored from saved state already holds its controller; returning here keeps
        // that controller instead of replacing it.
        if (router.hasRootController()) return

        // Positions other than 0 and 1 leave the router without a root.
        when (position) {
            0 -> router.setRoot(RouterTransaction.with(EstimateContentController.create(EstimateTableType.PURCHASE_MAIN)))
            1 -> router.setRoot(RouterTransaction.with(EstimateContentController.create(EstimateTableType.PURCHASE_OVER_BUDGET)))
        }
    }

    override fun getTabType(position: Int): EstimateTableType {
        return when (position) {
            0 -> EstimateTableType.PURCHASE_MAIN
            1 -> EstimateTableType.PURCHASE_OVER_BUDGET
            else -> EstimateTableType.UNKNOWN
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The index is the pager position, so only 0 and 1 are valid; if titles is empty, every
        // index throws.
        return titles[position]
    }

    override fun getCount(): Int {
        return 2
    }
}
