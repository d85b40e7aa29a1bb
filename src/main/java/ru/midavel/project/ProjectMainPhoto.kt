package ru.midavel.project

/**
 * Main photo of a project, or no photo at all.
 */
sealed class ProjectMainPhoto {

  data class Loaded(
    val thumbnailUrl: String,
    val originalUrl: String
  ) : ProjectMainPhoto()

  /**
   * Shared singleton standing for a project with no main photo.
   */
  object NoPhoto : ProjectMainPhoto()
}
