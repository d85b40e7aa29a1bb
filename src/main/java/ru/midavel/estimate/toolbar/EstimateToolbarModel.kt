/*
 * Data holder pairing project and estimate names with a list of per-section option counts.
 */
package ru.midavel.estimate.toolbar

data class EstimateToolbarModel (
    val projectName: String,
    val estimateName: String,
    val options: List<EstimateOption>)
