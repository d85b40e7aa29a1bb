/*
 * Maps an optional main-photo DTO to NoPhoto when it is null, otherwise to Loaded with both URLs.
 */
package ru.midavel.mapping2

import ru.midavel.dto.projectphoto.ProjectMainPhotoDto
import ru.midavel.project.ProjectMainPhoto

fun toMainPhoto(mainPhoto: ProjectMainPhotoDto?): ProjectMainPhoto = when (mainPhoto) {
    null -> ProjectMainPhoto.NoPhoto
    else -> ProjectMainPhoto.Loaded(mainPhoto.thumbnailUrl, mainPhoto.originalUrl)
}
