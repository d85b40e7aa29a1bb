package ru.midavel.estimate.contact

/**
 * User contact representation.
 *
 * @property id contact ID
 * @property name contact name
 * @property email contact email
 * @property hexColor contact HEX color
 */
class ContactWithId(
    val id: Long,
    val name: String,
    val email: String,
    val hexColor: String,
)
