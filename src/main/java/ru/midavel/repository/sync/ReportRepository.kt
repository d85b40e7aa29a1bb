/*
 * Fetches report data once per call: a ReportSection for a Long month value or a Table for a Long
 * year value.
 */
package ru.midavel.repository.sync

import io.reactivex.Single
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table

interface ReportRepository {
    fun getWeeklyReport(month: Long): Single<ReportSection>
    fun getMonthlyReport(year: Long): Single<Table>
}
