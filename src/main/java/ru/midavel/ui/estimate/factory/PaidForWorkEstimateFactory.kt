/*
 * Builds a WorkStatisticsAdapter whose editability comes from the role list. The estimate status
 * is accepted but not consulted.
 */
package ru.midavel.ui.estimate.factory

import com.bluelinelabs.conductor.Controller
import ru.midavel.presenter.estimate.Permissions
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateStatus
import ru.midavel.format.hasPermission
import ru.midavel.ui.estimate.widgets.WorkStatisticsAdapter

class PaidForWorkEstimateFactory : EstimateFactory {

    override fun create(
        host: Controller,
        roles: List<Role>,
        estimateStatus: EstimateStatus
    ): EstimateBaseController {
        // The permission check runs once over the whole role list, and only its Boolean result
        // reaches the adapter.
        val canEdit = roles.hasPermission(Permissions.EDIT_PAID_FOR_WORK)
        return WorkStatisticsAdapter(host, canEdit)
    }
}
