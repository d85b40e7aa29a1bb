/*
 * Wraps a single MessageDto, exposed under the property name message.
 */
package ru.midavel.dto.message

class MessageContainerDto(
    val message: MessageDto
)
