/*
 * Gson-mapped dashboard body nested in DashboardResponse, holding counts, projects, company and
 * global directories, restrictions and finance rows. The key in_exploitation_estimates_count fills
 * inWorkEstimatesCount, which, like finance, is nullable and stays null when the key is absent.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName
import ru.midavel.dto.projectphoto.ProjectDraft

class DashboardData(
    @SerializedName("projects_count") val projectsCount: Int,
    @SerializedName("in_exploitation_estimates_count") val inWorkEstimatesCount: Int?,
    val projects : List<ProjectDraft>,
    @SerializedName("company_directories") val companyDirectories : List<CompanyDirectory>,
    @SerializedName("global_directories") val globalDirectories : List<GlobalDirectory>,
    val restrictions : Restrictions,
    @SerializedName("warehouses_count") val warehousesCount: Int,
    val finance: List<FinanceItem>?
)
