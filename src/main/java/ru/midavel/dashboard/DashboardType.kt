/*
 * Type code and title of one dashboard kind offered by ActiveCompany.
 */
package ru.midavel.dashboard

class DashboardType(
    val type : String,
    val title : String
)
