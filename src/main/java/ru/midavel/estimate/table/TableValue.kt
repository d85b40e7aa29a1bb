/*
 * Closed set of id-bearing cell values: a named value, indexed text, and indexed values with or
 * without a flag.
 */
package ru.midavel.estimate.table

/**
 * Subclasses are plain classes, so two values with equal fields are still unequal unless they are
 * the same instance.
 */
sealed class TableValue : Identifiable {
    class NamedValue(
        override val id: Long,
        val name: String,
        val value: String
    ) : TableValue()

    class IndexedText(
        override val id: Long,
        val index: Int,
        val value: String
    ) : TableValue()

    class FlaggedIndexedValue(
        override val id: Long,
        val index: Int,
        val value: String,
        val flagged: Boolean = false
    ) : TableValue()

    class IndexedValue(
        override val id: Long,
        val index: Int,
        val value: String
    ) : TableValue()
}
