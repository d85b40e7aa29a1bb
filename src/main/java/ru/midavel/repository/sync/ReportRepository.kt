package ru.midavel.repository.sync

import e.a.p
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table

interface ReportRepository {
    fun getWeeklyReport(month: Long): p<ReportSection>
    fun getMonthlyReport(year: Long): p<Table>
}
