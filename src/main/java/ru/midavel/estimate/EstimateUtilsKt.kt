/*
 * Extension helpers that read, check and change the named values of estimate rows, tables and
 * report sections. Every lookup matches on id and uses the first match. The row methods combine
 * these lookups into planned cost (price × amount), purchase totals summed over child "checks",
 * and remaining work or purchase, which is floored at zero. addValueToField and
 * subtractValueFromField change an entry in place, so later reads of the same list see the new
 * text.
 */
package ru.midavel.estimate

import java.math.BigDecimal
import kotlin.math.max
import timber.log.Timber
import ru.midavel.data.mapping.parseDecimalOrZero
import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.d.e.p.report.table.ReportSection
import ru.midavel.d.e.p.report.table.Table
import ru.midavel.format.AmountFormatter
import ru.midavel.format.CollectionUtils

/**
 * An absent id passes null to parseDecimalOrZero.
 */
fun List<EstimateValue>.getBigDecimalValue(name: String) : BigDecimal = parseDecimalOrZero(firstOrNull { it.id == name }?.value)

/**
 * Gives null both when the id is absent and when its text is not a valid decimal.
 */
fun List<EstimateValue>.getBigDecimalValueOrNull(name: String) = firstOrNull { it.id == name }?.value?.toBigDecimalOrNull()

/**
 * An absent name throws NoSuchElementException from first instead of giving -1.
 */
fun List<EstimateChildValue>.getChildIndex(name: String): Int = indexOf(getValue(name))

/**
 * Non-numeric text throws NumberFormatException from toFloat; only an absent id or a null value
 * gives 0f.
 */
fun List<EstimateValue>.getFloatValue(name: String): Float = firstOrNull { it.id == name }?.value?.toFloat() ?: 0f

/**
 * An absent id or a null value gives the literal "0" without going through AmountFormatter.
 */
fun List<EstimateValue>.getFormattedTableValue(name: String): String =
        firstOrNull { it.id == name }?.value?.let {
            AmountFormatter.formatRoundedGrouped(it)
        } ?: "0"

fun EstimateTableRow.getWorkAmount(): Float {
    return values.getValue("total_amount").value!!.toFloat()
}

// Logs the missing field and throws NoSuchElementException
fun List<EstimateValue>.getValue(name: String): EstimateValue {
    val value = getValueOrNull(name)
    if (value == null) {
        Timber.e("No value for field: $name")
        throw NoSuchElementException()
    }
    return value
}

/**
 * Closed rows report no remaining work; for example, amount 10 with done work 4 gives "6.0", and
 * with done work 12.5 gives "0.0".
 */
fun EstimateTableRow.getWorkRemain() : String {
    return if (isClosed()) "0"
    else max(getAmount() - getWorkAmount(), 0f).toString()
}

/**
 * A missing field or a null value counts as not canceled, unlike isClosed, which throws when its
 * field is missing.
 */
fun EstimateTableRow.isCanceled(): Boolean {
    return values.firstOrNull { it.id == "canceled" }?.value?.toBoolean() ?: false
}

fun EstimateTableRow.isClosed(): Boolean {
    return values.getValue("closed").value.toBoolean()
}

/**
 * Compares the rounded planned cost with the summed, rounded cost of the checks.
 */
fun EstimateTableRow.isPurchaseFit(): Boolean {
    return getCost() >= getPurchaseCost()
}

fun EstimateTableRow.isWorkFit(): Boolean {
    return getCost() >= getWorkCost()
}

/**
 * Changes the first matching entry in place: "5" plus "2.5" stores "7.5". If the field is missing
 * or either text fails to parse, nothing changes.
 */
fun List<EstimateValue>.addValueToField(name: String, addedValue: String) {
    val value = firstOrNull { it.id == name }
    value?.apply {
        val current = value.value!!.toBigDecimalOrNull()
        val added = addedValue.toBigDecimalOrNull()
        if (current != null && added != null) {
            val newValue = current.add(added)
            this.value = newValue.toString()
        }
    }
}

/**
 * Clamps at zero: "3" minus "5" stores "0".
 */
fun List<EstimateValue>.subtractValueFromField(name: String, subtractedValue: String) {
    val value = firstOrNull { it.id == name }
    value?.apply {
        val current = value.value!!.toBigDecimalOrNull()
        val subtracted = subtractedValue.toBigDecimalOrNull()
        if (current != null && subtracted != null) {
            val newValue = current.subtract(subtracted).max(BigDecimal.ZERO)
            this.value = newValue.toString()
        }
    }
}

/**
 * Takes the "amount" position from the first check and uses it for every check, so all checks need
 * the same child order; an empty list gives zero.
 */
fun EstimateTableRow.getPurchaseAmount(): BigDecimal {
    val checks = values.getValue("checks").values
    var purchaseAmount = BigDecimal.ZERO
    val amountIndex = if (!CollectionUtils.isEmpty(checks)) checks[0].getChildIndex("amount") else -1
    if (amountIndex >= 0) {
        for (check in checks) {
            purchaseAmount = purchaseAmount.add(parseDecimalOrZero(check[amountIndex].value))
        }
    }
    return purchaseAmount
}

/**
 * Rounds each check before adding: 1.5×3.3 and 2×0.25 give 5 + 1 = 6.
 */
fun EstimateTableRow.getPurchaseCost(): Int {
    val checks = values.getValue("checks").values
    var purchaseCost = 0
    var priceIndex = -1
    var amountIndex = -1
    if (!CollectionUtils.isEmpty(checks)) {
        amountIndex = checks[0].getChildIndex("amount")
        priceIndex = checks[0].getChildIndex("price")
    }
    if (amountIndex >= 0 && priceIndex >= 0) {
        for (check in checks) {
            val checkCountStr = check[amountIndex].value
            val checkCountFloat = checkCountStr!!.toFloat()
            val checkPriceStr = check[priceIndex].value
            val checkPriceFloat = checkPriceStr!!.toFloat()
            purchaseCost += Math.round(checkCountFloat * checkPriceFloat)
        }
    }
    return purchaseCost
}

/**
 * Builds the BigDecimal from the Float's text, so 10.0 minus checks totalling 4 gives 6.0, and
 * minus 12 gives 0.
 */
fun EstimateTableRow.getPurchaseRemain(): BigDecimal {
    if (isClosed()) return BigDecimal.ZERO

    val amount = BigDecimal(getAmount().toString())
    val remain = amount.subtract(getPurchaseAmount())
    return remain.max(BigDecimal.ZERO)
}

// Falls back to a zero float value when the name is missing
fun List<EstimateValue>.getGroupValue(name: String): EstimateValue = firstOrNull {
    it.id == name
} ?: run {
    Timber.e("Can not find EstimateValue for this name: $name")
    EstimateValue("", "float", "0")
}

fun List<EstimateValue>.getValueOrNull(name: String): EstimateValue? {
    return firstOrNull { it.id == name }
}

/**
 * 150.5 × 3 = 451.5, which rounds to 452.
 */
fun EstimateTableRow.getWorkCost(): Int {
    return Math.round(values.getValue("price").value!!.toFloat() * getWorkAmount())
}

fun Table.getFormattedTableValue(id: String): String {
    return tableValues.firstOrNull {
        it.id == id
    }?.value?.let { AmountFormatter.formatRoundedGrouped(it) } ?: "0"
}

/**
 * JvmName keeps these List overloads from clashing after erasure; a missing id throws without
 * logging.
 */
@JvmName("getHeaderValue")
fun List<EstimateTableHeader>.getValue(name: String): EstimateTableHeader {
    return first { it.id == name }
}
/**
 * A missing key or a missing class gives 0f.
 */
fun ReportSection.getChartDataValue(key: String, className: String): Float {
    return data[key]?.firstOrNull { it.className == className }?.scale ?: 0f
}

fun ReportSection.getChartDescriptionValue(className: String): Float {
    return description.firstOrNull { it.className == className }?.scale ?: 0f
}

@JvmName("getChildValue")
fun List<EstimateChildValue>.getValue(name: String): EstimateChildValue = first { it.id == name }

fun EstimateTableRow.getAmount(): Float {
    return values.getValue("amount").value!!.toFloat()
}

/**
 * Needs "price" and "amount" to be present and numeric, or it throws.
 */
fun EstimateTableRow.getCost(): Int {
    return Math.round(values.getValue("price").value!!.toFloat() * getAmount())
}

/** The value as text, read and written as a property (getValue / setValue). */
private var EstimateValue.value: String
    get() = getValue()
    set(value) = setValue(value)
