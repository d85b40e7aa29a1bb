/*
 * Id and title of one company directory, listed in DashboardData.
 */
package ru.midavel.dashboard

class CompanyDirectory(
    val id : Int,
    val title : String
)
