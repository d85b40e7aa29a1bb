package ru.midavel.presenter.events

import app.registry.f_2
import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController

interface WorkWidgetView : f_2 {
	/**
	 * This is WorkWidgetStatisticsController's ChartValues, a different type from the purchase
	 * widget's.
	 */
	fun bindStatistics(statistics: WorkWidgetStatisticsController.ChartValues)
	fun refreshStatistics()
}
