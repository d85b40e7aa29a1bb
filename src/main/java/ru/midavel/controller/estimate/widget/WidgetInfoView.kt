package ru.midavel.controller.estimate.widget

import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.presenter.events.EstimateView

/**
 * [EstimateView] under the names the info widget gives its calls: the presenter and its view
 * state (ProfileEventsBroadcaster) speak the short names, each of which hands on to the widget's.
 */
interface WidgetInfoView : EstimateView {
    fun showProgress()
    fun hideProgress()
    fun hideError()
    fun applyEstimateInfo(info: EstimateInfoWidgetViewModel)
    fun showUsersDialog(role: Role, estimateType: EstimateSection)
    fun showAddUserByEmailDialog(role: Role, estimateType: EstimateSection)
    fun showAddUserFromListDialog(role: Role, estimateType: EstimateSection)

    /** "UpdateProgress" shown: a request has started. */
    override fun onStop() = showProgress()

    /** "UpdateProgress" removed: the request has ended. */
    override fun onStart2() = hideProgress()

    override fun clearCache() = hideError()

    override fun setFilter(state: EstimateInfoWidgetViewModel) = applyEstimateInfo(state)

    /** The profile dialog: the users of this role. */
    override fun showItem(role: Role, section: EstimateSection) = showUsersDialog(role, section)

    override fun updateItem(role: Role, section: EstimateSection) = showAddUserByEmailDialog(role, section)

    override fun bindItem(role: Role, section: EstimateSection) = showAddUserFromListDialog(role, section)
}
