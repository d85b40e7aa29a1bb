package ru.midavel.dto.projectphoto

/**
 * Обертка для ответа вида
 * {
 *     "project": {
 *          ...
 *     }
 * }
 */
class ProjectWrapper(
    val project: ProjectDraft
)
