package ru.midavel.repository.transaction

import e.a.b_2
import e.a.p
import ru.midavel.data.model.directory.BackgroundTotals
import ru.midavel.estimate.directory.DirectoryEstimate
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.estimate.ResourceKind
import ru.midavel.d.e.p.estimate.EstimateTable
import java.math.BigDecimal

interface TransactionRepository {
    fun observeTotals(): p<BackgroundTotals>
    fun observeTransactions(): p<List<DirectoryItem>>
    fun findByQuery(query: String, categoryId: Long): p<EstimateTable>
    /**
     * Quantity and price are BigDecimal so amounts stay exact: 3 × 0.10 gives 0.30, with no binary
     * rounding.
     */
    fun addTransaction(
        description: String,
        note: String,
        quantity: BigDecimal,
        price: BigDecimal,
        kind: ResourceKind,
        currency: BigDecimal,
        category: BigDecimal,
        date: Long,
        account: String
    ): b_2
    fun observeTransaction(id: Long): p<DirectoryEstimate>

    fun transfer(itemId: Long, categoryId: Long): b_2
}
