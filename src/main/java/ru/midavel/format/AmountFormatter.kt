package ru.midavel.format

import android.graphics.Color
import ru.midavel.data.mapping.isZero
import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Format number with the group formatter if it has no fractional part, otherwise with the group decimal formatter.
 * null is formatted as "0".
 */
fun toFormattedDecimal(value: BigDecimal?): String = formatByRemainder(
    value,
    NumberFormatters.GROUP_FORMATTER,
    NumberFormatters.GROUP_DECIMAL_FORMATTER
)
/**
 * Format number to be used in TableLayout. The number is rounded and formatted with group delimiters.
 */
fun formatForTable(value: Number) = formatRoundedGrouped(value.toString())

/**
 * Format number for editing. null is formatted as "0".
 */
fun toRubleString(value: BigDecimal?): String =
    formatByRemainder(value, NumberFormatters.EDIT_FORMATTER, NumberFormatters.EDIT_DECIMAL_FORMATTER)

/**
 * Parse number and format it for editing.
 */
fun formatForEdit(value: String): String = toRubleString(value.toBigDecimal())

fun toGroupedString(value: BigDecimal): String = NumberFormatters.GROUP_FORMATTER.format(value)

/** Format amount followed by a space and [currencySign] */
fun toAmountString(
    value: BigDecimal,
    currencySign: String = "₽",
    formatted: Boolean = false
): String =
    "${if (formatted) toFormattedDecimal(value) else toGroupedString(value)} $currencySign"

/**
 * Spaces are dropped and a comma is taken as the decimal point. The value is rounded to 16
 * significant digits by DECIMAL64, and null is returned for unparsable text.
 */
fun toBigDecimalOrNullWithCommaReplacement(value: String): BigDecimal? =
    value.replace(" ", "").replace(",", ".").toBigDecimalOrNull(MathContext.DECIMAL64)

/**
 * Throws NumberFormatException on unparsable text; it never returns null.
 */
fun toBigDecimalOrNullWithComma(value: String): BigDecimal =
    value.trim().replace(",", ".").replace(" ", "").toBigDecimal()

fun String.parseFloatOrNull(): Float? =
    this.replace(",", ".").replace(" ", "").toFloatOrNull()

fun toLocalizedLowerCase(value: String): String = value.lowercase(Locale.getDefault())

fun removePercentSign(value: String): String = value.replace("%", "")

/**
 * A zero with any scale, such as 0.00, becomes plain ZERO so it never keeps a scale. Other values
 * lose trailing zeros, e.g. 1.500 becomes 1.5.
 */
fun fixedStripTrailingZeros(value: BigDecimal): BigDecimal =
    if (value.unscaledValue() == BigInteger.ZERO) BigDecimal.ZERO else value.stripTrailingZeros()

/**
 * Only the part after the point picks the formatter, e.g. 12.50 has remainder 0.50 and uses
 * [nonZeroRemainderFormatter].
 */
private fun formatByRemainder(
    value: BigDecimal?,
    zeroRemainderFormatter: DecimalFormat,
    nonZeroRemainderFormatter: DecimalFormat
): String =
    if (value != null) value.remainder(BigDecimal.ONE).let {
        when {
            it.isZero() -> zeroRemainderFormatter.format(value)
            else -> nonZeroRemainderFormatter.format(value)
        }
    } else "0"

/** @param value is parsed to Long or -1 is returned */
fun toLongOrMinusOne(value: String): Long = try {
    value.replace(" ", "").toLong()
} catch (e: Exception) {
    -1
}

/** @param value is parsed to Double and then a rounded string is returned */
fun formatRoundedGrouped(value: String): String =
    NumberFormatters.GROUP_FORMATTER.format(Math.round(value.toDouble()))

fun formatDecimalGrouped(value: String): String = toFormattedDecimal(value.toBigDecimal())

/**
 * Non-breaking spaces keep a grouped amount from being split across lines.
 */
fun withNonBreakingSpaces(value: String): String = value.replace(" ", "\u00A0")

/** Parse [value] to color or return [defaultColor]. If [value] is null [defaultColor] is returned */
fun parseColorOrDefault(value: String?, defaultColor: Int = Color.WHITE): Int {
    if (value == null) return defaultColor
    return try {
        // A missing '#' is prepended, so "FF0000" and "#FF0000" both parse. Invalid colors are
        // logged and give [defaultColor].
        Color.parseColor(if (value.startsWith('#')) value else "#$value")
    } catch (e: Exception) {
        timber.log.Timber.e(e)
        defaultColor
    }
}

fun formatWithGroupDelimiter(value: BigDecimal, maxFractionDigits: Int, suffix: String = ""): String? {
    require(maxFractionDigits >= 0)
    val dfs = DecimalFormatSymbols.getInstance(Locale.getDefault()).apply {
        // Only the grouping separator is forced; the decimal separator stays the default locale's.
        groupingSeparator = ' '
    }
    val decimalFormat = DecimalFormat("#,###.#", dfs).apply {
        // This overrides the single '#' in the pattern. Trailing zeros are still dropped, e.g.
        // 1234.50 with 2 gives "1 234" plus the separator and "5".
        maximumFractionDigits = maxFractionDigits
        roundingMode = RoundingMode.HALF_UP
    }
    // Returns null instead of throwing if formatting fails.
    return runCatching { decimalFormat.format(value) + suffix }.getOrNull()
}

/** Extension form of [toBigDecimalOrNullWithCommaReplacement], e.g. "1 234,5".toBigDecimalOrNullWithCommaReplacement(). */
@JvmName("toBigDecimalOrNullWithCommaReplacementOf")
fun String.toBigDecimalOrNullWithCommaReplacement(): BigDecimal? = toBigDecimalOrNullWithCommaReplacement(this)

/** Extension form of [fixedStripTrailingZeros]. */
@JvmName("fixedStripTrailingZerosOf")
fun BigDecimal.fixedStripTrailingZeros(): BigDecimal = fixedStripTrailingZeros(this)

/**
 * Like toBigDecimalOrNullWithCommaReplacement: null for unparsable text instead of throwing.
 */
@JvmName("toBigDecimalOrNullWithCommaOrNull")
fun String.toBigDecimalOrNullWithComma(): BigDecimal? = toBigDecimalOrNullWithCommaReplacement(this)
