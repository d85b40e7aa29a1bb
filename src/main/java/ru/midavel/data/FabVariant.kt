/*
 * Names three variants, FAB1, FAB2 and FAB3, carrying no data.
 */
package ru.midavel.data

enum class FabVariant {
    FAB1, FAB2, FAB3
}
