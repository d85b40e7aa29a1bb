/*
 * Bundles an optional EstimateValue with an optional customer extra value; either may be null.
 */
package ru.midavel.estimate4.dto

import ru.midavel.estimate.table4.EstimateValue

class EstimateValueBundleDto(
    val estimateValueDto: EstimateValue? = null,
    val customerEstimateExtraValueDto: CustomerEstimateExtraValueDto? = null
)
