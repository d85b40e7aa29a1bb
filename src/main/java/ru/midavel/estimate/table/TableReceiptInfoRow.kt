/*
 * Wraps a receipt as a table row with an id and an even-position flag, with hand-written equality.
 */
package ru.midavel.estimate.table

import ru.midavel.receipt.Receipt

/**
 * Only equals is overridden; hashCode stays the generated data-class one, built from the same
 * three properties.
 */
@Suppress("EqualsOrHashCode")
data class TableReceiptInfoRow(
    override val id: Long,
    val receiptInfo: Receipt,
    val isPositionEven: Boolean
) : Identifiable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TableReceiptInfoRow) return false

        if (id != other.id) return false
        if (receiptInfo != other.receiptInfo) return false
        if (isPositionEven != other.isPositionEven) return false
        return true
    }
}
