/*
 * Pairs a message file attachment's URL with its display name.
 */
package ru.midavel.dto.message

data class FileAttachmentDto(
    val url: String,
    val name: String
)
