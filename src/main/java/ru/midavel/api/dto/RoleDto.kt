/*
 * Pairs a role name with its user and whether that role is current.
 */
package ru.midavel.api.dto

data class RoleDto(
    var role: String,
    var current: Boolean,
    var user: UserDto
)
