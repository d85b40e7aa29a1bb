/*
 * One receipt line: item name, amount and price as BigDecimal values.
 */
package ru.midavel.receipt

import java.math.BigDecimal

data class ReceiptPosition(
        val name: String,
        val amount: BigDecimal,
        val price: BigDecimal,
)
