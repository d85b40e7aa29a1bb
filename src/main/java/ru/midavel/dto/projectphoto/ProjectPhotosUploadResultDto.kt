/*
 * Photo upload result; without SerializedName, the property names serve as JSON keys.
 */
package ru.midavel.dto.projectphoto

data class ProjectPhotosUploadResultDto(
    val success: Boolean?,
    val photos: List<ProjectPhoto>?
)
