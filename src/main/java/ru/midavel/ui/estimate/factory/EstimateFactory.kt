/*
 * Chooses which estimate pager to build for a host controller from the user's roles and the
 * estimate's status.
 */
package ru.midavel.ui.estimate.factory

import com.bluelinelabs.conductor.Controller
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateStatus

interface EstimateFactory {

    fun create(
        host: Controller,
        roles: List<Role>,
        estimateStatus: EstimateStatus
    ): EstimateBaseController

}
