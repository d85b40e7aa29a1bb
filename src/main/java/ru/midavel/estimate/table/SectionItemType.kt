/*
 * Enumerates the kinds of field a dialog section item can hold.
 */
package ru.midavel.estimate.table

enum class SectionItemType {
    REGULAR_INPUT, ADD_NEW_WORK_SUBSECTION, SUBCONTRACTOR_SELECTOR
}
