/*
 * Page order for the customer pager when the estimate is on agreement; each ordinal is a page
 * position.
 */
package ru.midavel.ui.estimate.widgets

enum class CustomerOnAgreementTab {
    INFO,
    CUSTOMER_ACTIONS,
    COMMENTS
}
