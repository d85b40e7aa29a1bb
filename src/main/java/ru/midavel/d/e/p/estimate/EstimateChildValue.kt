/*
 * Immutable pair of an id and its text value inside an estimate value.
 */
package ru.midavel.d.e.p.estimate

data class EstimateChildValue(
    val id: String,
    val value: String
)
