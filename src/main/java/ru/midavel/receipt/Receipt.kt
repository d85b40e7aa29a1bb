/*
 * Immutable receipt record; initiatorAvatar may be null. The price is stored as given, not summed
 * from the positions.
 */
package ru.midavel.receipt

import ru.midavel.data.CalendarDate
import java.math.BigDecimal

data class Receipt(
        val guid: String,
        val date: CalendarDate,
        val price: BigDecimal,
        val comment: String,
        val positions: List<ReceiptPosition>,
        val initiatorAvatar: String?,
)
