/*
 * Manager pager page order for an estimate on agreement; each ordinal is a page position.
 */
package ru.midavel.ui.estimate.widgets

enum class ManagerOnAgreementTab {
    INFO,
    MANAGER_ACTIONS,
    COMMENTS
}
