/*
 * Holds the ordered list of identifiable items that make up a table.
 */
package ru.midavel.estimate.table

data class Table(
    val items: List<Identifiable>,
)
