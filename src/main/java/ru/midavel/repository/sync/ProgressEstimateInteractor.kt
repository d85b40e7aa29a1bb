package ru.midavel.repository.sync

import io.reactivex.Single
import ru.midavel.api.EstimateApi
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table
import ru.midavel.mapping2.toCompletionTable
import ru.midavel.mapping2.toTotalsTable

/**
 * The progress section of an estimate: its completion scale and its totals table, each loaded for
 * the estimate id given.
 */
class ProgressEstimateInteractor(private val estimateApi: EstimateApi) : ReportRepository {

    override fun getWeeklyReport(month: Long): Single<ReportSection> =
        estimateApi.getProgressScaleWidget(month).map { it.toCompletionTable() }

    override fun getMonthlyReport(year: Long): Single<Table> =
        estimateApi.getProgressTotalWidget(year).map { it.toTotalsTable() }
}
