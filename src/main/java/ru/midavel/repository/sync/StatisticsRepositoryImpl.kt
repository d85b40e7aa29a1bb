package ru.midavel.repository.sync

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.api.EstimateApi
import ru.midavel.mapping2.PositionMapper
import ru.midavel.mapping2.SupplyRequestMapper
import ru.midavel.model.supply.PositionsTable
import ru.midavel.model.supply.SupplyRequestList
import ru.midavel.model.supply.SupplyRequestTable
import ru.midavel.procurement.positions.PositionsDto

/**
 * The supply requests of a work estimate: listing them (for the estimate or one subcontractor),
 * the positions a new request can take, creating one and removing one.
 */
class StatisticsRepositoryImpl(private val estimateApi: EstimateApi) : StatisticsRepository {

    /**
     * The requests of estimate reportId.
     */
    override fun getStatsForMonth(reportId: Int): Single<SupplyRequestList> {
        return estimateApi.getSupplyRequests(reportId)
            .map { SupplyRequestMapper.toDomain(it.getResponseOrThrowError().requests) }
    }

    /**
     * Creates a request on estimate year, for subcontractor month when it is given, and returns
     * the server's message.
     */
    override fun exportStats(year: Int, month: Long?, page: PositionsTable): Single<String> {
        val request = PositionsDto(
            positions = page.positions.map(PositionMapper::toExtraPositionItem),
            extraPositions = page.extraPositions.map(PositionMapper::toPositionItem)
        )
        val response = if (month != null) {
            estimateApi.createSubcontractorSupplyRequest(year, month, request)
        } else {
            estimateApi.createSupplyRequest(year, request)
        }
        return response.map { it.message }
    }

    /**
     * The requests of subcontractor to on estimate from.
     */
    override fun getStatsForRange(from: Int, to: Int): Single<SupplyRequestList> {
        return estimateApi.getSubcontractorSupplyRequests(from, to)
            .map { SupplyRequestMapper.toDomain(it.getResponseOrThrowError().requests) }
    }

    /**
     * Removes the request with guid name.
     */
    override fun clearStats(name: String): Completable {
        return estimateApi.removeSupplyRequest(name)
    }

    /**
     * The positions estimate mode offers for a new request.
     */
    override fun getSummary(mode: Int): Single<SupplyRequestTable> {
        return estimateApi.getPositionsForSupplyRequest(mode)
            .map { PositionMapper.positionListFromDto(it.getResponseOrThrowError()) }
    }
}
