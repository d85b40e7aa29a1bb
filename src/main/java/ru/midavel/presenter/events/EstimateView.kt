/*
 * View contract for an estimate screen that shows messages and a filter state, and binds, shows or
 * updates items by role and section.
 */
package ru.midavel.presenter.events

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel as EstimateInfoViewModel

interface EstimateView : BaseView {
    fun onStart2()
    fun onStop()

    fun showMessage(message: String, danger: Boolean)

    fun setFilter(state: EstimateInfoViewModel)

    fun bindItem(role: Role, section: EstimateSection)
    fun showItem(role: Role, section: EstimateSection)

    /**
     * Calling it with no argument passes true.
     */
    fun setProgress(progress: Boolean = true)
    fun updateItem(role: Role, section: EstimateSection)

    fun clearCache()

    fun reset()
}
