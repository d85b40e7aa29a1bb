/*
 * Manager pager page order for an estimate in work; each ordinal is a page position.
 */
package ru.midavel.ui.estimate.widgets

enum class ManagerInWorkTab {
    INFO,
    MANAGER_ACTIONS,
    COMMENTS
}
