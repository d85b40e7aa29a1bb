/*
 * Moxy view contract that binds chart values from the work widget statistics controller and
 * refreshes them.
 */
package ru.midavel.presenter.events

import com.arellomobile.mvp.MvpView
import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController

interface WorkWidgetView : MvpView {
	fun bindStatistics(statistics: WorkWidgetStatisticsController.ChartValues)
	fun refreshStatistics()
}
