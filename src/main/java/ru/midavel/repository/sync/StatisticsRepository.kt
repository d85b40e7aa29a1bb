package ru.midavel.repository.sync

import e.a.b_2
import e.a.p
import ru.midavel.model.supply.PositionsTable
import ru.midavel.model.supply.SupplyRequestList
import ru.midavel.model.supply.SupplyRequestTable

interface StatisticsRepository {
    fun getStatsForMonth(reportId: Int): p<SupplyRequestList>
    /**
     * Month is a nullable Long while year is an Int, so callers may pass null for month.
     */
    fun exportStats(year: Int, month: Long?, page: PositionsTable): p<String>
    fun getStatsForRange(from: Int, to: Int): p<SupplyRequestList>
    fun clearStats(name: String): b_2
    fun getSummary(mode: Int): p<SupplyRequestTable>
}
