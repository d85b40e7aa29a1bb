package ru.midavel.mapping2

import ru.midavel.dto.projectphoto.ProjectDraft
import ru.midavel.project.Project

fun List<ProjectDraft>.draftsToDomain() = map { it.toDomain() }

/**
 * A missing address becomes an empty string and missing employee or estimate lists become empty
 * lists, while a missing owner or main photo stays null.
 */
fun ProjectDraft.toDomain(): Project {
    return Project(
        id = id,
        name = name,
        sortOrder = sortOrder,
        owner = owner?.let { toUser(it) },
        address = address ?: "",
        company = company.toCompanyRef(),
        mainPhoto = mainPhoto?.originalUrl,
        employees = toUserList(employees ?: emptyList()),
        estimateInfoList = (estimateInfoList ?: emptyList()).projectsFromDto(),
        hasUnreadMessages = hasUnreadMessages,
        restrictions = ProjectMapper.toRestrictions(restrictions)
    )
}
