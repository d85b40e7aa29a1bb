/*
 * Immutable value that pairs one estimate's id and name with its payment totals.
 */
package ru.midavel.billing.payments

data class CustomerEstimatePaymentsConsolidation(
        val estimateId: Int,
        val estimateName: String,
        val paymentsConsolidation: CustomerPaymentsConsolidation
)
