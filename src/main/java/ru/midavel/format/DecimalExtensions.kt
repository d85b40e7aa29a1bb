package ru.midavel.format

import java.math.BigDecimal

/**
 * [toFormattedDecimal] called on the value: grouped, with the fraction only when there is one;
 * null gives "0".
 */
fun BigDecimal?.toFormattedDecimal(): String = toFormattedDecimal(this)

/**
 * [formatDecimalGrouped] called on a decimal string value.
 */
fun String.formatDecimalGrouped(): String = formatDecimalGrouped(this)

/**
 * [formatForEdit] called on a decimal string value.
 */
fun String.formatForEdit(): String = formatForEdit(this)

/**
 * [toRubleString] called on the value.
 */
fun BigDecimal?.toRubleString(): String = toRubleString(this)
