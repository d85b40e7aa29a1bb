/*
 * BigDecimal helpers for zero checks, for division with a DECIMAL128 default context, and for
 * parsing strings with a zero fallback.
 */
package ru.midavel.data.mapping

import java.math.BigDecimal
import java.math.MathContext

/**
 * compareTo ignores scale, so 0.00 counts as zero, which equals would reject.
 */
internal fun BigDecimal.isZero() = compareTo(BigDecimal.ZERO) == 0

/**
 * Rounding to the context lets 1/3 return a value instead of throwing ArithmeticException.
 */
internal fun BigDecimal.divWithMathContext(other: BigDecimal, mathContext: MathContext = MathContext.DECIMAL128): BigDecimal = divide(other, mathContext)

internal fun String?.parseDecimalOrZero(): BigDecimal = this?.toBigDecimalOrNull() ?: BigDecimal.ZERO

@JvmName("parseDecimalOrZeroOf")
internal fun parseDecimalOrZero(value: String?): BigDecimal = value.parseDecimalOrZero()

/**
 * The same as [divWithMathContext].
 */
internal fun BigDecimal.divideWithMathContext(other: BigDecimal, mathContext: MathContext = MathContext.DECIMAL128): BigDecimal =
    divWithMathContext(other, mathContext)
