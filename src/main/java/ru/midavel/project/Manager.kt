/*
 * Value record for a manager whose avatar URL and phone number may be null.
 */
package ru.midavel.project

data class Manager(
        val id: Int,
        val fio: String,
        val avatarUrl: String?,
        val phoneNumber: String?
)
