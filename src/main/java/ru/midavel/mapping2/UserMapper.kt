/*
 * Maps user DTOs to User models in order, converting an attached tariff with toTariff; a user
 * without a tariff gets null.
 */
package ru.midavel.mapping2

import ru.midavel.data.User
import ru.midavel.api.dto.UserDto

fun toUserList(dtos: Iterable<UserDto>): List<User> {
    return dtos.map { toUser(it) }
}

fun toUser(dto: UserDto): User {
    return User(
        id = dto.id,
        username = dto.username,
        email = dto.email,
        name = dto.name,
        imageUrl = dto.image,
        tariff = dto.tariffDetailsDto?.let { toTariff(it) }
    )
}
