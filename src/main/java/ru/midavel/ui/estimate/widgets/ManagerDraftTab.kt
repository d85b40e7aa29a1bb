/*
 * Manager pager page order for a draft estimate; each ordinal is a page position.
 */
package ru.midavel.ui.estimate.widgets

enum class ManagerDraftTab {
    INFO,
    MANAGER_ACTIONS,
    COMMENTS
}
