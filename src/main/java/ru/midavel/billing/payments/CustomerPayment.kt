/*
 * Immutable record of one payment: its BigDecimal amount, date, comment and the id and name of its
 * estimate.
 */
package ru.midavel.billing.payments

import ru.midavel.data.CalendarDate
import java.math.BigDecimal

data class CustomerPayment(
        val id: Int,
        val sum: BigDecimal,
        val date: CalendarDate,
        val comment: String,
        val estimateId: Int,
        val estimateName: String
)
