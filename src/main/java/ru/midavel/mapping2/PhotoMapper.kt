/*
 * Converts a single project photo DTO into the domain ProjectPhoto, or gives null when the DTO
 * cannot be used.
 */
package ru.midavel.mapping2

import ru.midavel.dto.projectphoto.ProjectPhoto as ProjectPhotoDto
import ru.midavel.data.CalendarDate
import ru.midavel.project.ProjectPhoto

object PhotoMapper {

    /**
     * Returns null for a null photo or for a missing id, thumbnail URL or date, and defaults the
     * other text fields to empty strings, so callers such as toPhotos can drop unusable photos
     * with mapNotNull.
     */
    fun toDomain(photo: ProjectPhotoDto?): ProjectPhoto? {
        if (photo == null) return null
        val id = photo.id ?: return null
        val thumbnailUrl = photo.thumbnailUrl ?: return null
        val date = photo.date ?: return null

        return ProjectPhoto(
            id = id,
            thumbnailUrl = thumbnailUrl,
            originalUrl = photo.originalUrl ?: "",
            nhdThumbnailUrl = photo.nhdThumbnailUrl ?: "",
            creationDate = CalendarDate(date),
            description = photo.description ?: ""
        )
    }
}
