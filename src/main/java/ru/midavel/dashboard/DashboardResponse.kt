/*
 * Top-level dashboard reply: the company list, the active company and its DashboardData.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class DashboardResponse(
    val companies : List<CompanyItem>,
    @SerializedName("active_company") val activeCompany : ActiveCompany,
    val dashboard : DashboardData

)
