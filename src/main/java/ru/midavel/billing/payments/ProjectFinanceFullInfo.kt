/*
 * Groups the overall totals, the per-estimate totals and the payment list, each list exposed as a
 * read-only List.
 */
package ru.midavel.billing.payments

data class ProjectFinanceFullInfo(
        val totalPaymentsConsolidation: CustomerPaymentsConsolidation,
        val estimatePaymentsConsolidation: List<CustomerEstimatePaymentsConsolidation>,
        val payments: List<CustomerPayment>
)
