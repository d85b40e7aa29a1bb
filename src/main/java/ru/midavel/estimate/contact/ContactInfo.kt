/*
 * Holds a contact's name, email and HEX color, without an ID.
 */
package ru.midavel.estimate.contact

class ContactInfo(
    val name: String,
    val email: String,
    val hexColor: String,
)
