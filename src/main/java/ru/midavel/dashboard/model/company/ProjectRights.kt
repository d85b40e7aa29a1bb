package ru.midavel.dashboard.model.company

/**
 * Flags describing whether the company may create a project.
 */
class ProjectRights(
    val first: Boolean,
    val second: Boolean
)
