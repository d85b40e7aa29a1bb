/*
 * Mutable id and display name of one table column header.
 */
package ru.midavel.d.e.p.estimate

data class EstimateTableHeader(
    var id: String,
    var name: String
)
