package ru.midavel.format

import java.math.BigDecimal

/**
 * [toFormattedDecimal] called on the value: grouped, with the fraction only when there is one;
 * null gives "0".
 */
fun BigDecimal?.toFormattedDecimal(): String = toFormattedDecimal(this)
