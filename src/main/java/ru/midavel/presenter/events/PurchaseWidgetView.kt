/*
 * Moxy view contract that binds chart values from the purchase widget statistic controller and
 * refreshes them.
 */
package ru.midavel.presenter.events

import com.arellomobile.mvp.MvpView
import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController

interface PurchaseWidgetView : MvpView {
	fun bindStatistics(statistics: PurchaseWidgetStatisticController.ChartValues)
	fun refreshStatistics()
}
