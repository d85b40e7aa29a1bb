/*
 * A base view contract that shows templates as Role values with an EstimateStatus, and an
 * attachment built from an EstimateToolbarConfig.
 */
package ru.midavel.presenter2

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.toolbar.EstimateToolbarConfig

interface TemplateView : BaseView {
    /**
     * item carries the list of Role values, and items carries a single EstimateStatus.
     */
    fun showTemplates(item: List<Role>, items: EstimateStatus)

    fun showAttachment(profile: EstimateToolbarConfig)

}
