package ru.midavel.api.registration

/**
 * Registration information.
 */
data class RegistrationData(
    val email: String,
    val username: String,
    val password: String
)
