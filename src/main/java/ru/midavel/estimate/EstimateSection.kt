/*
 * Estimate sections, each paired with its lowercase string key, including UNKNOWN.
 */
package ru.midavel.estimate

enum class EstimateSection(val value: String) {
    BUDGET("budget"),
    PROGRESS("progress"),
    PURCHASE("purchase"),
    WORK("work"),
    CUSTOMER("customer"),
    UNKNOWN("unknown")
}
