/*
 * Enumerates background choices for a dialog section, including TRANSPARENT and NONE.
 */
package ru.midavel.estimate.table

enum class SectionBackground {
    TRANSPARENT, GRAY, DARK_GRAY, RED, GREEN, NONE
}
