/*
 * Fallback factory that ignores roles and estimate status and always returns an ErrorPagerAdapter
 * bound to the host controller.
 */
package ru.midavel.ui.estimate.factory

import com.bluelinelabs.conductor.Controller
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.estimate.widgets.ErrorPagerAdapter

class DefaultEstimateFactory : EstimateFactory {

    override fun create(
        host: Controller,
        roles: List<Role>,
        estimateStatus: EstimateStatus
    ): EstimateBaseController {
        // The result is the same adapter type for any input, including an empty role list.
        return ErrorPagerAdapter(host)
    }
}
