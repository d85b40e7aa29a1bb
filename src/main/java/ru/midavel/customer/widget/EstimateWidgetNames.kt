package ru.midavel.customer.widget

import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.presenter.events.EstimateView

/** What the info widget asks of [EstimatePresenter]: the users dialogs of its two roles. */
interface EstimateWidgetActions {
    fun showCurrentTab()
    fun showPrimaryTab()
    fun showSecondaryTab()

    /** The first profile was tapped. */
    fun showFirstRoleDialog() = showPrimaryTab()

    /** The second profile was tapped. */
    fun showSecondRoleDialog() = showSecondaryTab()
}

/** Loading flag of the info model (its isSelected). */
var EstimateInfoWidgetViewModel.selected: Boolean
    get() = isSelected
    set(value) { isSelected = value }

/** False once the model carries estimate data (its isEnabled). */
var EstimateInfoWidgetViewModel.enabled: Boolean
    get() = isEnabled
    set(value) { isEnabled = value }

/** Whether the status may be changed from the widget (kept in isLoading). */
fun EstimateInfoWidgetViewModel.setLoading(editable: Boolean) {
    isLoading = editable
}

fun EstimateInfoWidgetViewModel.hasError(): Boolean = hasError

/** The widget is waiting for its first data. */
internal fun EstimateView.showLoading() = setProgress()
