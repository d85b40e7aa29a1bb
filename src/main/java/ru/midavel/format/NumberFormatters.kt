package ru.midavel.format

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats numbers.
 */
object NumberFormatters {

    /**
     * System-independent format.
     */
    val EDIT_DECIMAL_FORMATTER: DecimalFormat by lazy {
        // Borrows the US decimal symbols, so the separator is a dot whatever the device locale is.
        val instance = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val s = instance.decimalFormatSymbols
        instance.isGroupingUsed = false
        // The pattern 0.00 keeps two fraction digits without grouping: 3.5 gives 3.50 and 1234.567
        // gives 1234.57.
        val format = DecimalFormat("0.00", s)
        format.maximumFractionDigits = 2
        format
    }

    /**
     * System-independent format.
     */
    val EDIT_FORMATTER: DecimalFormat by lazy {
        val instance = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val s = instance.decimalFormatSymbols
        instance.isGroupingUsed = false
        val format = DecimalFormat("0.00", s)
        // A maximum of zero fraction digits overrides the pattern's two, so 3.7 formats as 4.
        format.maximumFractionDigits = 0
        format
    }

    /**
     * System-dependent format.
     */
    val GROUP_DECIMAL_FORMATTER: DecimalFormat by lazy {
        val instance = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        //Делаем кастомный разделитель для групп цифр
        val dfs = instance.decimalFormatSymbols
        // Makes the group separator a space, while the decimal separator stays the locale's own.
        dfs.groupingSeparator = ' '
        // Groups by three with two fraction digits: 1234567.891 gives 1 234 567.89 in a locale
        // that uses a dot.
        val formatter = DecimalFormat("###,##0.00", dfs)
        formatter.maximumFractionDigits = 2
        formatter.groupingSize = 3
        formatter
    }

    /**
     * System-dependent format.
     */
    val GROUP_FORMATTER: DecimalFormat by lazy {
        val instance = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        //Делаем кастомный разделитель для групп цифр
        val dfs = instance.decimalFormatSymbols
        dfs.groupingSeparator = ' '
        val formatter = DecimalFormat("###,###.00", dfs)
        // Zero fraction digits here too, so 1234.6 gives 1 235.
        formatter.maximumFractionDigits = 0
        formatter
    }

}
