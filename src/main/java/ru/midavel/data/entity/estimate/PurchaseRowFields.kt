package ru.midavel.data.entity.estimate

import java.math.BigDecimal
import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getPurchaseRemain as purchaseRemain
import ru.midavel.core.model.estimate.HeaderEntry
import ru.midavel.core.model.estimate.getEntryByName
import ru.midavel.estimate.getValue
import ru.midavel.estimate.isCanceled as canceled
import ru.midavel.estimate.isClosed as closed
import ru.midavel.estimate.isPurchaseFit as purchaseFit

// A purchase row's fields in the forms the purchase dialog reads them.

/** The column with this id; throws NoSuchElementException when there is none. */
fun getEntryByName(headers: List<EstimateTableHeader>, name: String): HeaderEntry = headers.getEntryByName(name)

/** The field of one check with this id; throws NoSuchElementException when there is none. */
fun getCheckByName(check: List<EstimateChildValue>, name: String): EstimateChildValue = check.getValue(name)

/** What is still to buy: the row's amount less the amount in its checks, never below 0. */
fun getPurchaseRemain(row: EstimateTableRow): BigDecimal = row.purchaseRemain()

val EstimateTableRow.isClosed: Boolean get() = closed()

/** A missing "canceled" field counts as not canceled. */
val EstimateTableRow.isCanceled: Boolean get() = canceled()

/** Whether the checks cost no more than the row's budget. */
val EstimateTableRow.isPurchaseFit: Boolean get() = purchaseFit()
