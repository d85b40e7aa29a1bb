/*
 * Two actions a subcontractor row can report to its click listener.
 */
package ru.midavel.ui.subcontractor

enum class SubcontractorAction {
    SELECT,
    DELETE
}
