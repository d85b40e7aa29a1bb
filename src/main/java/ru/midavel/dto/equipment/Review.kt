package ru.midavel.dto.equipment

/**
 * ОТЗЫВ
 */

class Review(
    val guid: String,
    val user: UserInfo,
    val datetime: String,
    val text: String,
    val photos: List<Photo>?,
)
