/*
 * Supplies the four pages of a work tab pager, titled from the host activity's resources at
 * construction. Unlike the purchase variant, configureRouter gets each page's table type from
 * getTabType. That makes getTabType the single place that maps positions 0..3 to table types.
 */
package ru.midavel.ui.estimate.tabs

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.estimate.content.EstimateContentController
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.ui.estimate.tabs.factory.BaseTabsAdapter

class WorkTabsAdapter(
    host: Controller
) : BaseTabsAdapter(host) {

    private var titles: List<String> = emptyList()

    init {
        // If host.activity is null, titles stays empty and getPageTitle throws.
        host.activity?.let { activity ->
            titles = listOf(
                activity.resources.getString(R.string.work_main),
                activity.resources.getString(R.string.work_over_budget),
                activity.resources.getString(R.string.receipts),
                activity.resources.getString(R.string.requests)
            )
        }
    }

    override fun configureRouter(router: Router, position: Int) {
        if (router.hasRootController()) return

        // A position outside 0..3 yields UNKNOWN, and a content controller is still created for
        // it.
        val tabType = getTabType(position)
        val transaction = RouterTransaction.with(EstimateContentController.create(tabType))
        router.setRoot(transaction)
    }

    override fun getTabType(position: Int): EstimateTableType {
        return when (position) {
            0 -> EstimateTableType.WORK_MAIN
            1 -> EstimateTableType.WORK_OVER_BUDGET
            2 -> EstimateTableType.WORK_RECEIPT
            3 -> EstimateTableType.WORK_SUPPLY_REQUEST
            else -> EstimateTableType.UNKNOWN
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getCount(): Int {
        // Matches the four titles and the four named cases in getTabType; changing one means
        // changing all three.
        return 4
    }
}
