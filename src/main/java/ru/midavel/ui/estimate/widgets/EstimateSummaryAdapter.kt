/*
 * Builds the budget summary pager, whose pages depend on the estimate status given at
 * construction. The status is turned once into an ordered list of SummaryTab values. getCount
 * reports the list's size, and configureRouter reads the entry at the page position and turns it
 * into a widget.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.EstimateBaseController as BaseWidgetController
import ru.midavel.controller.estimate.widget.SummaryWidgetController
import ru.midavel.controller.estimate.widget.VatEditingWidgetController
import ru.midavel.controller.estimate.widget.WidgetInfoController
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class EstimateSummaryAdapter(
    host: Controller,
    roles: List<Role>,
    private val status: EstimateStatus
) : BaseWidgetsAdapter(host) {

    /**
     * DRAFT and ON_AGREEMENT add a third page. For DRAFT, position 2 gives MARGIN and so a
     * VatEditingWidgetController. Any other status has two pages, and position 2 is out of range.
     */
    private val summaryTabs: List<SummaryTab> = when (status) {
        EstimateStatus.DRAFT,
        EstimateStatus.ON_AGREEMENT -> listOf(SummaryTab.INFO, SummaryTab.PLAN, SummaryTab.MARGIN)
        else -> listOf(SummaryTab.INFO, SummaryTab.PLAN)
    }

    override fun configureRouter(router: Router, position: Int) {
        if (router.hasRootController()) return

        val widgetController = createWidget(summaryTabs[position])
        val transaction = RouterTransaction.with(widgetController)
        router.pushController(transaction)
    }

    override fun getCount(): Int {
        return summaryTabs.size
    }

    /**
     * The when covers every SummaryTab value, so adding a value to the enum requires a new branch
     * here.
     */
    private fun createWidget(tab: SummaryTab): BaseWidgetController {
        return when (tab) {
            SummaryTab.INFO -> WidgetInfoController.create(EstimateSection.BUDGET)
            SummaryTab.PLAN -> SummaryWidgetController.create()
            SummaryTab.MARGIN -> VatEditingWidgetController.create()
        }
    }

    /**
     * Page positions come from indexes into summaryTabs, not from these ordinals.
     */
    enum class SummaryTab {
        INFO,
        PLAN,
        MARGIN
    }
}
