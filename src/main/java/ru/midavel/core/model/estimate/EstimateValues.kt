package ru.midavel.core.model.estimate

import java.math.BigDecimal
import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.getPurchaseRemain as purchaseRemainOf
import ru.midavel.estimate.getWorkRemain as workRemainOf
import ru.midavel.estimate.isCanceled as canceledState
import ru.midavel.estimate.isClosed as closedState
import ru.midavel.estimate.isPurchaseFit as purchaseFits
import ru.midavel.estimate.isWorkFit as workFits

/**
 * A table header found by its id: [name] is the column title, which the dialogs also read as
 * [value].
 */
class HeaderEntry(val id: String, val name: String) {
    val value: String get() = name

    fun parseString(): String = name
}

/**
 * The header with the given id; a missing one throws NoSuchElementException.
 */
fun List<EstimateTableHeader>.getEntryByName(name: String): HeaderEntry =
    first { it.id == name }.let { HeaderEntry(it.id, it.name) }

@JvmName("getEntryByNameInHeaders")
fun getEntryByName(headers: List<EstimateTableHeader>, name: String): HeaderEntry =
    headers.getEntryByName(name)

/**
 * The value with the given id; a missing one throws NoSuchElementException.
 */
@JvmName("getEntryByNameInValues")
fun List<EstimateValue>.getEntryByName(name: String): EstimateValue = first { it.id == name }

@JvmName("getEntryByNameOfValues")
fun getEntryByName(values: List<EstimateValue>, name: String): EstimateValue = values.getEntryByName(name)

/**
 * A field of one check (a row of the "checks" value); a missing one throws
 * NoSuchElementException.
 */
fun List<EstimateChildValue>.getCheckByName(name: String): EstimateChildValue = first { it.id == name }

fun getValueOrNull(values: List<EstimateValue>, name: String): EstimateValue? =
    values.firstOrNull { it.id == name }

fun EstimateTableRow.isClosed(): Boolean = closedState()

fun EstimateTableRow.isCanceled(): Boolean = canceledState()

fun EstimateTableRow.isWorkFit(): Boolean = workFits()

fun EstimateTableRow.isPurchaseFit(): Boolean = purchaseFits()

/** The amount of work still to do, "0" for a closed row. */
fun EstimateTableRow.getWorkRemain(): String = workRemainOf()

/** The amount still to purchase, zero for a closed row. */
fun EstimateTableRow.getPurchaseRemain(): BigDecimal = purchaseRemainOf()

/**
 * Adds a decimal to the named field. A missing field, or a value that is not a number, changes
 * nothing.
 */
fun List<EstimateValue>.addToField(name: String, addedValue: String) {
    val field = firstOrNull { it.id == name } ?: return
    val current = field.getValue().toBigDecimalOrNull() ?: return
    val added = addedValue.toBigDecimalOrNull() ?: return
    // A new field takes the old one's place: a new group shares its wrapped row's field objects.
    (this as MutableList)[indexOf(field)] = EstimateValue(field.id, null, current.add(added).toString())
}

/**
 * Subtracts a decimal from the named field, not below zero. A missing field, or a value that is
 * not a number, changes nothing.
 */
fun List<EstimateValue>.subtractFromField(name: String, subtractedValue: String) {
    val field = firstOrNull { it.id == name } ?: return
    val current = field.getValue().toBigDecimalOrNull() ?: return
    val subtracted = subtractedValue.toBigDecimalOrNull() ?: return
    (this as MutableList)[indexOf(field)] = EstimateValue(field.id, null, current.subtract(subtracted).max(BigDecimal.ZERO).toString())
}
