package ru.midavel.estimate.table

/**
 * The item's flags under the short names the section item views read.
 */
val TableDialogSectionItem.gray: Boolean
    get() = isGray

val TableDialogSectionItem.editable: Boolean
    get() = isEditable
