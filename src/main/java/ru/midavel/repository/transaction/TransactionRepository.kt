/*
 * Contract for directory entries used in estimates: totals and item lists, a query into an
 * EstimateTable, reading one entry by id, adding an entry, and a transfer call taking item and
 * category ids.
 */
package ru.midavel.repository.transaction

import io.reactivex.Completable
import io.reactivex.Single
import ru.midavel.estimate.directory.DirectoryListing
import ru.midavel.estimate.directory.DirectoryEstimate
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.ResourceKind
import ru.midavel.d.e.p.estimate.EstimateTable
import java.math.BigDecimal

interface TransactionRepository {
    fun observeTotals(): Single<DirectoryListing>
    fun observeTransactions(): Single<List<DirectoryItem>>
    fun findByQuery(query: String, categoryId: Long): Single<EstimateTable>
    /**
     * quantity and price are required BigDecimal values, while currency, category and account may
     * be null; date is a Long rather than a Date, unlike the Date values taken by
     * OperationRepository.
     */
    fun addTransaction(
        description: String,
        note: String,
        quantity: BigDecimal,
        price: BigDecimal,
        kind: ResourceKind,
        currency: BigDecimal?,
        category: BigDecimal?,
        date: Long,
        account: String?
    ): Completable
    fun observeTransaction(id: Long): Single<DirectoryEstimate>

    fun transfer(itemId: Long, categoryId: Long): Completable
}
