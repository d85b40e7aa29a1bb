/*
 * Subcontractor name and email, which Gson reads under keys equal to the property names.
 */
package ru.midavel.dto.projectphoto

data class CompanySubcontractorDto(
    val name: String,
    val email: String
)
