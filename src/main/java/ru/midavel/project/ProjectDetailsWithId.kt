package ru.midavel.project

/**
 * Project details with ID of the project.
 */
data class ProjectDetailsWithId(
  val id: Long,
  val details: ProjectDetails
)
