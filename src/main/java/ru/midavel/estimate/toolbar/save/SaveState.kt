/*
 * Lists three save states; declaration order fixes each ordinal, LOADING being 0.
 */
package ru.midavel.estimate.toolbar.save

enum class SaveState {
    LOADING,
    SAVED,
    IS_NOT_SAVED
}
