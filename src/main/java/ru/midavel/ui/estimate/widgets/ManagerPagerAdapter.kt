/*
 * Chooses a widget controller for each page of the manager pager; the estimate status is fixed at
 * construction. configureRouter sends each supported status (DRAFT, IN_WORK, COMPLETED,
 * ON_AGREEMENT) to its own builder, and getCount reads the size of that status's tab enum. All
 * four enums list INFO, MANAGER_ACTIONS, COMMENTS in that order, and every builder maps them to
 * the same controllers. As a result, positions 0, 1 and 2 show the same widgets for each supported
 * status.
 */
package ru.midavel.ui.estimate.widgets

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.controller.estimate.EstimateBaseController as BaseWidgetController
import ru.midavel.controller.estimate.widget.ManagerActionsWidgetController
import ru.midavel.controller.estimate.widget.WidgetInfoController
import ru.midavel.controller.estimate.widget.comment.CommentWidgetController
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.estimate.factory.EstimateBaseController as BaseWidgetsAdapter

class ManagerPagerAdapter(
    host: Controller,
    roles: List<Role>,
    private val status: EstimateStatus
) : BaseWidgetsAdapter(host) {

    /**
     * Positions are matched to ManagerCompletedTab ordinals; any position outside 0..2 throws.
     */
    private fun createCompletedWidget(position: Int): BaseWidgetController {
        return when (position) {
            ManagerCompletedTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            ManagerCompletedTab.MANAGER_ACTIONS.ordinal -> ManagerActionsWidgetController.create()
            ManagerCompletedTab.COMMENTS.ordinal -> CommentWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported")
        }
    }

    /**
     * Positions are matched to ManagerDraftTab ordinals; any position outside 0..2 throws.
     */
    private fun createDraftWidget(position: Int): Controller {
        return when (position) {
            ManagerDraftTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            ManagerDraftTab.MANAGER_ACTIONS.ordinal -> ManagerActionsWidgetController.create()
            ManagerDraftTab.COMMENTS.ordinal -> CommentWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported")
        }
    }

    /**
     * Positions are matched to ManagerInWorkTab ordinals; any position outside 0..2 throws.
     */
    private fun createInWorkWidget(position: Int): Controller {
        return when (position) {
            ManagerInWorkTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            ManagerInWorkTab.MANAGER_ACTIONS.ordinal -> ManagerActionsWidgetController.create()
            ManagerInWorkTab.COMMENTS.ordinal -> CommentWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported")
        }
    }

    /**
     * The branches are written in a different order from the enum, but each one matches by ordinal
     * value, so MANAGER_ACTIONS is still position 1 and COMMENTS position 2.
     */
    private fun createOnAgreementWidget(position: Int): Controller {
        return when (position) {
            ManagerOnAgreementTab.INFO.ordinal -> WidgetInfoController.create(EstimateSection.CUSTOMER)
            ManagerOnAgreementTab.COMMENTS.ordinal -> CommentWidgetController.create()
            ManagerOnAgreementTab.MANAGER_ACTIONS.ordinal -> ManagerActionsWidgetController.create()
            else -> throw IllegalArgumentException("Position $position not supported")
        }
    }

    override fun configureRouter(router: Router, position: Int) {
        // Keeps a controller the router already holds, such as one restored from saved state,
        // instead of building another.
        if (router.hasRootController()) return

        // Any status other than the four listed throws here. getCount returns 0 for such a status,
        // so the pager has no pages to configure.
        val widget = when (status) {
            EstimateStatus.DRAFT -> createDraftWidget(position)
            EstimateStatus.IN_WORK -> createInWorkWidget(position)
            EstimateStatus.COMPLETED -> createCompletedWidget(position)
            EstimateStatus.ON_AGREEMENT -> createOnAgreementWidget(position)
            else -> throw IllegalArgumentException("Status $status not supported")
        }

        // The router is empty at this point, so the pushed widget becomes the first entry in its
        // backstack.
        router.pushController(RouterTransaction.with(widget))
    }

    override fun getCount(): Int {
        return when (status) {
            EstimateStatus.DRAFT -> ManagerDraftTab.values().size
            EstimateStatus.IN_WORK -> ManagerInWorkTab.values().size
            EstimateStatus.COMPLETED -> ManagerCompletedTab.values().size
            EstimateStatus.ON_AGREEMENT -> ManagerOnAgreementTab.values().size
            else -> 0
        }
    }
}
