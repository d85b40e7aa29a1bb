/*
 * Lists the three ways a dialog can end: either button, or cancellation.
 */
package ru.midavel.ui.dialog

enum class DialogResult {

    POSITIVE_BUTTON_CLICKED,
    NEGATIVE_BUTTON_CLICKED,
    CANCELED
}
