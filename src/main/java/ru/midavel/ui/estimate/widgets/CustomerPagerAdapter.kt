/*
 * Chooses a widget controller for each page of the customer pager. The status passed to the
 * constructor is fixed for the adapter's life and picks both the page count and which builder
 * runs: ON_AGREEMENT uses CustomerOnAgreementTab, and every other status uses CustomerTab. Both
 * enums list INFO, CUSTOMER_ACTIONS, COMMENTS, so positions 0, 1 and 2 give the same kinds of
 * widget either way. The two builders differ only in the first argument to
 * AvailableCustomerActions. BaseWidgetController and BaseWidgetsAdapter are import aliases of two
 * different classes that share one simple name.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.EstimateBaseController as BaseWidgetController
import ru.midavel.controller.estimate.widget.CustomerWidgetActionsController
import ru.midavel.controller.estimate.widget.WidgetInfoController
import ru.midavel.controller.estimate.widget.actions.AvailableCustomerActions
import ru.midavel.controller.estimate.widget.comment.CommentWidgetController
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class CustomerPagerAdapter(
    host: Controller,
    roles: List<Role>,
    private val status: EstimateStatus
) : BaseWidgetsAdapter(host) {

    /**
     * Positions are matched against CustomerTab ordinals, so reordering that enum changes which
     * widget each page shows.
     */
    private fun createDefaultWidget(position: Int): BaseWidgetController {
        return when (position) {
            CustomerTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            CustomerTab.CUSTOMER_ACTIONS.ordinal -> {
                CustomerWidgetActionsController.create(
                    AvailableCustomerActions(false, true)
                )
            }
            CustomerTab.COMMENTS.ordinal -> CommentWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported for ${status.value} status")
        }
    }

    private fun createOnAgreementWidget(position: Int): BaseWidgetController {
        return when (position) {
            CustomerOnAgreementTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            // Same as the default builder, except that the first AvailableCustomerActions argument
            // is true.
            CustomerOnAgreementTab.CUSTOMER_ACTIONS.ordinal -> {
                CustomerWidgetActionsController.create(
                    AvailableCustomerActions(true, true)
                )
            }
            CustomerOnAgreementTab.COMMENTS.ordinal -> CommentWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported for ${status.value} status")
        }
    }

    override fun configureRouter(router: Router, position: Int) {
        // A router restored with its widget is left as it is, so each page's widget is created
        // only once.
        if (router.hasRootController()) return

        val widgetController = when (status) {
            EstimateStatus.ON_AGREEMENT -> createOnAgreementWidget(position)
            else -> createDefaultWidget(position)
        }
        val transaction = RouterTransaction.with(widgetController)
        // The router has no root at this point, so the pushed widget becomes the first entry in
        // its backstack.
        router.pushController(transaction)
    }

    override fun getCount(): Int {
        return when (status) {
            EstimateStatus.ON_AGREEMENT -> CustomerOnAgreementTab.values().size
            else -> CustomerTab.values().size
        }
    }
}
