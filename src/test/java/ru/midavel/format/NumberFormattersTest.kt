/*
 * Checks that the edit formatters write a dot, no grouping, and round to their fixed digits.
 */
package ru.midavel.format

import org.junit.Assert.assertEquals
import org.junit.Test

class NumberFormattersTest {

    @Test
    fun editFormattersKeepADotAndRoundToTheirDigits() {
        assertEquals("1234.50", NumberFormatters.EDIT_DECIMAL_FORMATTER.format(1234.5))
        // Lying just above the half, 0.125001 reaches 0.13 under any half rounding.
        assertEquals("0.13", NumberFormatters.EDIT_DECIMAL_FORMATTER.format(0.125001))
        assertEquals("1235", NumberFormatters.EDIT_FORMATTER.format(1234.56))
    }
}
