/*
 * Lists item categories; the trailing comment on each constant gives its ordinal.
 */
package ru.midavel.estimate.table

enum class ItemCategory {
    BUDGET, // 0
    BUDGET_GROUP, // 1
    PURCHASE_MAIN, // 2
    PURCHASE_OVER_BUDGET, // 3
    WORK_MAIN, // 4
    WORK_OVER_BUDGET, // 5
    CUSTOMER, // 6
    CUSTOMER_IN_WORK_OR_COMPLETED_STATUS, // 7
}
