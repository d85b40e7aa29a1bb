package ru.midavel.estimate4.dto

import ru.midavel.estimate.table4.EstimateInfo

/**
 * id, name and description go to EstimateInfo; only values is stored here.
 */
class EstimateValuesDto(
    id: Long,
    name: String?,
    description: String?,
    val values: List<EstimateValueBundleDto>
) : EstimateInfo(
    id = id,
    name = name,
    description = description
)
