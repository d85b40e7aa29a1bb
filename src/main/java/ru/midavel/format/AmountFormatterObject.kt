package ru.midavel.format

import java.math.BigDecimal

/**
 * The amount formatting of AmountFormatter.kt under one name, for callers that write
 * `AmountFormatter.formatForTable(...)`: each member hands on to the top-level function.
 */
object AmountFormatter {
    @JvmStatic
    fun toFormattedDecimal(value: BigDecimal?): String = ru.midavel.format.toFormattedDecimal(value)

    @JvmStatic
    fun formatForTable(value: Number): String = ru.midavel.format.formatForTable(value)

    @JvmStatic
    fun toRubleString(value: BigDecimal?): String = ru.midavel.format.toRubleString(value)

    @JvmStatic
    fun formatForEdit(value: String): String = ru.midavel.format.formatForEdit(value)

    @JvmStatic
    fun toGroupedString(value: BigDecimal): String = ru.midavel.format.toGroupedString(value)

    @JvmStatic
    @JvmOverloads
    fun toAmountString(value: BigDecimal, currencySign: String = "₽", formatted: Boolean = false): String =
        ru.midavel.format.toAmountString(value, currencySign, formatted)

    /** As its name says (its callers fall back on a default): null for text that is no number, e.g. "". */
    @JvmStatic
    fun toBigDecimalOrNullWithComma(value: String): BigDecimal? =
        try { ru.midavel.format.toBigDecimalOrNullWithComma(value) } catch (e: NumberFormatException) { null }

    @JvmStatic
    fun formatRoundedGrouped(value: String): String = ru.midavel.format.formatRoundedGrouped(value)

    @JvmStatic
    fun formatDecimalGrouped(value: String): String = ru.midavel.format.formatDecimalGrouped(value)

    @JvmStatic
    @JvmOverloads
    fun parseColorOrDefault(value: String?, defaultColor: Int = android.graphics.Color.WHITE): Int =
        ru.midavel.format.parseColorOrDefault(value, defaultColor)
}
