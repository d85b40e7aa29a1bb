package ru.midavel.presenter.events

import app.registry.f_2
import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController

interface PurchaseWidgetView : f_2 {
	/**
	 * Chart values use the nested ChartValues type of PurchaseWidgetStatisticController.
	 */
	fun bindStatistics(statistics: PurchaseWidgetStatisticController.ChartValues)
	fun refreshStatistics()
}
