/*
 * Lists the ways a table value or position can be displayed.
 */
package ru.midavel.estimate.table

enum class ValueDisplayMode {
    DEFAULT,
    HIDDEN_VALUES,
    GRAY_VALUES,
    GRAY_POSITION,
}
