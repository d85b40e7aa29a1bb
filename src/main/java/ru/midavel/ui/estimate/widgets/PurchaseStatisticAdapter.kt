/*
 * Two-page pager for the purchase section. The tabs list fixes the page order, getCount reports
 * its size, and configureRouter builds the widget for the tab at each position.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController
import ru.midavel.controller.estimate.widget.WidgetInfoController
import ru.midavel.estimate.EstimateSection
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class PurchaseStatisticAdapter(host: Controller) : BaseWidgetsAdapter(host) {

    /**
     * Each position is an index into this list, so positions outside 0..1 throw.
     */
    private val tabs = listOf(PurchaseTab.INFO, PurchaseTab.STATISTIC)

    override fun configureRouter(router: Router, position: Int) {
        if (router.hasRootController()) return

        val widget = createWidget(tabs[position])
        val transaction = RouterTransaction.with(widget)
        router.pushController(transaction)
    }

    override fun getCount() = tabs.size

    private fun createWidget(tab: PurchaseTab): Controller {
        return when (tab) {
            PurchaseTab.INFO -> WidgetInfoController.create(EstimateSection.PURCHASE)
            // Passes STATISTIC's ordinal, 1, which here equals its position in tabs.
            PurchaseTab.STATISTIC -> PurchaseWidgetStatisticController.create(PurchaseTab.STATISTIC.ordinal)
        }
    }

    enum class PurchaseTab {
        INFO,
        STATISTIC
    }
}
