/*
 * Picks a pager by role. A list containing Roles.customer gets CustomerPagerAdapter; any other
 * list, empty included, gets ManagerPagerAdapter. Both receive the host, roles and status.
 */
package ru.midavel.ui.estimate.factory

import com.bluelinelabs.conductor.Controller
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.estimate.widgets.CustomerPagerAdapter
import ru.midavel.ui.estimate.widgets.ManagerPagerAdapter

class RoleEstimateFactory : EstimateFactory {

    override fun create(
        host: Controller,
        roles: List<Role>,
        estimateStatus: EstimateStatus
    ): EstimateBaseController {
        // The customer check wins whenever that role is present, so a list holding customer plus
        // other roles still yields the customer pager.
        return if (roles.contains(Roles.customer)) {
            CustomerPagerAdapter(host, roles, estimateStatus)
        } else {
            ManagerPagerAdapter(host, roles, estimateStatus)
        }
    }
}
