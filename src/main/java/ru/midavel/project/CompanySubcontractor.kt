/*
 * Plain value holding a subcontractor name and email, both non-null.
 */
package ru.midavel.project

data class CompanySubcontractor(
        val name:String,
        val email:String
)
