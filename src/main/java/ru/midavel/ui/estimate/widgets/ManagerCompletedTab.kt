/*
 * Manager pager page order for a completed estimate; each ordinal is a page position.
 */
package ru.midavel.ui.estimate.widgets

enum class ManagerCompletedTab {
    INFO,
    MANAGER_ACTIONS,
    COMMENTS
}
