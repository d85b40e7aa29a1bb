/*
 * Holds one photo's id, image URLs, creation date and description.
 */
package ru.midavel.project

import ru.midavel.data.CalendarDate

data class ProjectPhoto(
  val id: Long,
  val thumbnailUrl: String,
  val originalUrl: String,
  val nhdThumbnailUrl: String,
  val creationDate: CalendarDate,
  val description: String
)
