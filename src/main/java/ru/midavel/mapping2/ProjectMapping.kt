package ru.midavel.mapping2

import ru.midavel.api.dto.Project
import ru.midavel.estimate.EstimateInfo
import ru.midavel.format.CollectionUtils

/**
 * This always returns a fresh mutable list, which is empty when the input is empty.
 */
fun List<Project>.projectsFromDto() = mutableListOf<EstimateInfo>().apply {
    if (!CollectionUtils.isEmpty(this@projectsFromDto))
        for (dto in this@projectsFromDto) add(dto.projectFromDto())
}

/**
 * Estimate steps with a null id are dropped from stepIds.
 */
fun Project.projectFromDto() = EstimateInfo(
        id = id,
        name = name,
        status = status,
        sortOrder = sortOrder,
        roles = roles,
        sum = sum,
        hasUnreadMessages = hasUnreadMessages,
        subcontractors = subcontractors.toDomainList(),
        currentSubcontractorId = currentSubcontractorId,
        stepIds = estimateSteps.mapNotNull { it.id },
        isInEditMode = isInEditMode,
        currencySign = currency.sign
)
