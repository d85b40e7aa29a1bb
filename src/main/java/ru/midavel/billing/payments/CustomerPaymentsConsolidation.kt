/*
 * Four BigDecimal totals; the generated equals uses BigDecimal.equals, so 1.0 and 1.00 differ.
 */
package ru.midavel.billing.payments

import java.math.BigDecimal

data class CustomerPaymentsConsolidation(
        val contractPrice: BigDecimal,
        val paid: BigDecimal,
        val forPayment: BigDecimal,
        val done: BigDecimal
)
