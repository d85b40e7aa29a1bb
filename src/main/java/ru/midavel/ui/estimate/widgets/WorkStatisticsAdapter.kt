/*
 * Two-page pager for the work section, with statistics first and info second; withStatistics is
 * handed only to the statistics widget.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.widget.WidgetInfoController
import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController
import ru.midavel.estimate.EstimateSection
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class WorkStatisticsAdapter(
    host: Controller,
    private val withStatistics: Boolean
) : BaseWidgetsAdapter(host) {

    /**
     * The order differs from the enum: position 0 is STATISTIC and position 1 is INFO.
     */
    private val tabs = listOf(WorkTab.STATISTIC, WorkTab.INFO)

    override fun configureRouter(router: Router, position: Int) {
        if (router.hasRootController()) return

        val widget = createWidget(tabs[position])
        val transaction = RouterTransaction.with(widget)
        router.pushController(transaction)
    }

    override fun getCount() = tabs.size

    private fun createWidget(tab: WorkTab): Controller {
        return when (tab) {
            WorkTab.INFO -> WidgetInfoController.create(EstimateSection.WORK)
            // Passes STATISTIC's ordinal, 1, even though this widget sits at position 0 in tabs.
            WorkTab.STATISTIC -> WorkWidgetStatisticsController.create(WorkTab.STATISTIC.ordinal, withStatistics)
        }
    }

    enum class WorkTab {
        INFO,
        STATISTIC
    }
}
