/*
 * Error details from the API: a numeric code, an optional title and a message.
 */
package ru.midavel.api.dto

data class ErrorDto(val code: Int,
                    val title: String?,
                    val message: String)
