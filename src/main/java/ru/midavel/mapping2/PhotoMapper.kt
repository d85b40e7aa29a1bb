package ru.midavel.mapping2

import ru.midavel.data.dto.project.ProjectPhotoDto
import ru.midavel.data.CalendarDate
import ru.midavel.domain.model.project.ProjectPhoto

object PhotoMapper {

    /**
     * Returns null unless id, thumbnail URL and date are all present. The other URLs and the title
     * default to empty strings.
     */
    fun toDomain(photo: ProjectPhotoDto?): ProjectPhoto? {
        if (photo == null) return null
        val id = photo.id ?: return null
        val thumbnailUrl = photo.thumbnailUrl ?: return null
        val date = photo.date ?: return null

        return ProjectPhoto(
            id = id,
            urlThumbnail = thumbnailUrl,
            originalUrl = photo.originalUrl ?: "",
            nhdUrl = photo.nhdThumbnailUrl ?: "",
            date = CalendarDate(date),
            title = photo.description ?: ""
        )
    }
}
