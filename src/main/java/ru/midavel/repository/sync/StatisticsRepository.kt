/*
 * Contract for supply-request statistics: lists by report id or by range, a summary table by mode,
 * a String export and a Completable clear by name.
 */
package ru.midavel.repository.sync

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.model.supply.PositionsTable
import ru.midavel.model.supply.SupplyRequestList
import ru.midavel.model.supply.SupplyRequestTable

interface StatisticsRepository {
    fun getStatsForMonth(reportId: Int): Single<SupplyRequestList>
    /**
     * month may be null while year is always given; the export is delivered as one String.
     */
    fun exportStats(year: Int, month: Long?, page: PositionsTable): Single<String>
    fun getStatsForRange(from: Int, to: Int): Single<SupplyRequestList>
    fun clearStats(name: String): Completable
    fun getSummary(mode: Int): Single<SupplyRequestTable>
}
