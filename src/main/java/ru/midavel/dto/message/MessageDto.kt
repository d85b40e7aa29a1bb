/*
 * Models one message with its author and attachments; images and files are nullable, so callers
 * must handle null as well as empty lists.
 */
package ru.midavel.dto.message

import com.google.gson.annotations.SerializedName

data class MessageDto(
    val guid: String,
    val datetime: String,
    val text: String,
    val images: List<ImageAttachmentDto>?,
    val files: List<FileAttachmentDto>?,
    @SerializedName(value = "is_mine")
    val isMine: Boolean,
    @SerializedName(value = "can_delete")
    val canDelete: Boolean,
    val user: MessageAuthorDto
)
