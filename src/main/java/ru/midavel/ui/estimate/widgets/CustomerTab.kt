/*
 * Default page order for the customer pager; each ordinal is a page position.
 */
package ru.midavel.ui.estimate.widgets

enum class CustomerTab {
    INFO,
    CUSTOMER_ACTIONS,
    COMMENTS
}
