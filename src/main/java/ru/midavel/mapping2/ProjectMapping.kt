package ru.midavel.mapping2

import ru.midavel.api.dto.Project
import ru.midavel.estimate.EstimateInfo
import ru.midavel.format.CollectionUtils

/**
 * This always returns a new mutable list in input order; an empty input gives an empty list.
 */
fun List<Project>.projectsFromDto() = mutableListOf<EstimateInfo>().apply {
    if (!CollectionUtils.isEmpty(this@projectsFromDto))
        for (dto in this@projectsFromDto) add(dto.projectFromDto())
}

fun Project.projectFromDto() = EstimateInfo(
        id = id,
        name = name,
        status = status,
        sortOrder = sortOrder,
        roles = roles,
        estimateSum = sum,
        hasUnread = hasUnreadMessages,
        subcontractors = toDomainList(subcontractors),
        currentSubcontractor = currentSubcontractorId,
        currentStage = estimateSteps.mapNotNull { it.id },
        isInEditMode = isInEditMode,
        currencySign = currency.sign
)
