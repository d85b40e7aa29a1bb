/*
 * Serves the directory and estimate screens from two remote APIs and maps their responses into
 * domain types. The list and totals calls are scoped to the company id taken from the dashboard
 * repository's current filter. Search and single-item views use the ids passed in instead. Writes
 * go to the estimate API and report only completion or error.
 */
package ru.midavel.directory.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.api.DirectoryApi
import ru.midavel.api.EstimateApi
import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.directory.DirectoryEstimate
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.directory.DirectoryListing as GlobalDirectoryListContainer
import ru.midavel.network.mapper.fromDto
import ru.midavel.network.mapper.toDirectoryItem
import ru.midavel.repository.transaction.TransactionRepository
import java.math.BigDecimal
import java.util.Locale

class CompanyDirectoryRepository(
    private val companyInteractor: DashboardRepository,
    private val estimateApi: EstimateApi,
    private val directoryApi: DirectoryApi
) : TransactionRepository {

    /**
     * The getter runs on each access, so the id is read from the filter when each call builds its
     * chain. A null filter or id yields a failing Single instead of throwing.
     */
    private val companyId: Single<Long>
        get() {
            val id = companyInteractor.filter?.id?.toLong()
            return id?.let { Single.just(it) }
                ?: Single.error(RuntimeException("Company id doesn't exist"))
        }

    override fun observeTotals(): Single<GlobalDirectoryListContainer> {
        // flatMap makes the request only once an id exists. If companyId fails, that error reaches
        // the subscriber and no network call is made.
        return companyId.flatMap { id ->
            directoryApi.getGlobalDirectoryList(id)
                .map { it.fromDto() }
        }
    }

    override fun observeTransactions(): Single<List<DirectoryItem>> {
        return companyId.flatMap { id ->
            directoryApi.getDirectoryList(id)
                .map { list -> list.map { it.toDirectoryItem() } }
        }
    }

    /**
     * This call does not use the company id; the search goes straight to the given directory.
     */
    override fun findByQuery(query: String, directoryId: Long): Single<EstimateTable> {
        return directoryApi.searchGlobalDirectory(directoryId, query)
            .map { it.fromDto() }
    }

    override fun observeTransaction(id: Long): Single<DirectoryEstimate> {
        return directoryApi.getDirectoryView(id)
            .map { it.fromDto() }
    }

    override fun addTransaction(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        type: ResourceKind,
        cost: BigDecimal?,
        workPerUnit: BigDecimal?,
        estimateId: Long,
        notes: String?
    ): Completable {
        // The response is dropped; the Completable only reports success or failure. The kind is
        // sent as its enum name in lower case, independent of the device's locale.
        return estimateApi.createPosition(
            id = estimateId,
            name = name,
            unit = unit,
            unitCount = amount,
            baseTransactionDetail = price,
            type = type.name.lowercase(Locale.ROOT),
            cost = cost,
            workPerUnit = workPerUnit,
            notes = notes
        ).ignoreElement()
    }

    override fun transfer(sourceId: Long, targetId: Long): Completable {
        // Named arguments keep the source and target ids from being swapped.
        return estimateApi.addGroupFromDirectory(targetId = targetId, sourceId = sourceId)
    }

}
