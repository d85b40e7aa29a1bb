/*
 * Describes a message author; the avatar may be null.
 */
package ru.midavel.dto.message

data class MessageAuthorDto(
    val id: Int,
    val name: String,
    val avatar: String?
)
