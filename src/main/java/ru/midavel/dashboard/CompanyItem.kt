/*
 * Id and title of one company, listed in DashboardResponse.companies.
 */
package ru.midavel.dashboard

class CompanyItem(
    val id : Int,
    val title : String
)
