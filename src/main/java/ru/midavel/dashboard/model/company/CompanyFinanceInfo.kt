/*
 * Holds one titled financial figure for a company, with its currency sign and a colour as an Int,
 * and gives it value-based equality, hashing and text form over all four fields.
 */
package ru.midavel.dashboard.model.company

import java.math.BigDecimal

//is representation of the abstract financial information related to the company
class CompanyFinanceInfo(
    val title: String,
    val value: BigDecimal,
    val currencySign: String,
    val colorInt: Int
) {
    // overriding equal operator.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyFinanceInfo) return false
        // BigDecimal equality counts scale, so values 1.0 and 1.00 make otherwise identical
        // instances unequal.
        return title == other.title &&
            value == other.value &&
            currencySign == other.currencySign &&
            colorInt == other.colorInt
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + currencySign.hashCode()
        result = 31 * result + colorInt
        return result
    }

    override fun toString(): String {
        return "CompanyFinanceInfo(title=$title, value=$value, currencySign=$currencySign, colorInt=$colorInt)"
    }
}
