/*
 * Lists the estimate table kinds, each paired with a display title.
 */
package ru.midavel.estimate.table

enum class EstimateTableType(val title: String) {
    BUDGET("Estimate Budget Table"),
    PURCHASE_MAIN("Estimate Purchase Basic Materials Table"),
    PURCHASE_OVER_BUDGET("Estimate Purchase Overbudget Materials Table"),
    WORK_MAIN("Estimate Work Basic Work Table"),
    WORK_OVER_BUDGET("Estimate Work Overbudget Work Table"),
    WORK_RECEIPT("Receipts"),
    WORK_SUPPLY_REQUEST("Supply request"),
    CUSTOMER("Estimate Customer Table"),
    /**
     * Shares its title with CUSTOMER, so the title alone cannot tell these two apart.
     */
    CUSTOMER_IN_WORK_OR_COMPLETED_STATUS("Estimate Customer Table"),
    UNKNOWN("Unknown table"),
}
