package ru.midavel.customer.widget

import ru.midavel.presenter.events.PurchaseWidgetView
import ru.midavel.repository.sync.status.StatusRepository

// Calls of the widget presenters under the names their views and repositories declare.

/** The figures shown are out of date: the chart says so. */
internal fun PurchaseWidgetView.showOutdatedChartView() = refreshStatistics()

/** Records the export of the estimate [estimateId] named [name]; returns the record's id. */
internal fun StatusRepository.insert(estimateId: Long, name: String): Long = insert(estimateId, name)

internal fun StatusRepository.observeItem(estimateId: Long) = observeItem(estimateId)
