/*
 * Turns a dashboard response into the company dashboard state. mapDashboard reads the active
 * company, the dashboard block and the company list, handing each list to a private helper that
 * maps elements one to one. An unresolvable dashboard type, or a missing in-work count on a
 * non-customer dashboard with projects, throws instead of being defaulted.
 */
package ru.midavel.mapping2

import android.graphics.Color
import ru.midavel.dashboard.CompanyDirectory
import ru.midavel.dashboard.CompanyItem
import ru.midavel.dashboard.DashboardResponse
import ru.midavel.dashboard.DashboardType as DashboardTypeDto
import ru.midavel.dashboard.FinanceItem
import ru.midavel.dashboard.GlobalDirectory
import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.dashboard.model.company.CompanyFinanceInfo
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.DashboardOption
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.dashboard.model.company.Directory
import ru.midavel.dashboard.model.company.EquipmentRights
import ru.midavel.dashboard.model.company.ProjectListInfo
import ru.midavel.dashboard.model.company.ProjectRights
import ru.midavel.dashboard.model.company.Restrictions

object DashboardMapper {
    fun mapDashboard(dto: DashboardResponse): CompanyDashboardState {
        val activeDashboardType =
            DashboardType.fromValue(dto.activeCompany.activeDashboardType)!!
        val companies = mapCompanies(dto.companies)
        val companyInfo = CompanyInfo(
            id = dto.activeCompany.id,
            title = dto.activeCompany.title,
            currencySign = dto.activeCompany.currencySign,
            activeDashboardType = activeDashboardType,
            availableDashboardTypes = mapDashboardTypes(dto.activeCompany.availableDashboardTypes),
            isUserOwner = dto.activeCompany.isUserOwner
        )
        // Customer dashboards get a single page of projectsCount; other types with projects get a
        // range from projectsCount and inWorkEstimatesCount, which is asserted non-null; otherwise
        // the list is empty. For example, a non-customer dashboard with 3 projects, projectsCount
        // 10 and inWorkEstimatesCount 4 yields PageRange(10, 4).
        val projectListInfo = if (activeDashboardType == DashboardType.CUSTOMER) {
            ProjectListInfo.SinglePage(dto.dashboard.projectsCount)
        } else if (dto.dashboard.projects.isNotEmpty()) {
            ProjectListInfo.PageRange(dto.dashboard.projectsCount, dto.dashboard.inWorkEstimatesCount!!)
        } else {
            ProjectListInfo.EmptyProjectList
        }
        val projects = dto.dashboard.projects.draftsToDomain()
        val companyDirectories = mapCompanyDirectories(dto.dashboard.companyDirectories)
        val globalDirectories = mapGlobalDirectories(dto.dashboard.globalDirectories)
        // Each right is a pair: project creation pairs the company value with the payment value,
        // equipment work pairs the company value with whether the function is available.
        val restrictions = Restrictions(
            canCreateProject = ProjectRights(
                first = dto.dashboard.restrictions.canCreateProject.companyValue,
                second = dto.dashboard.restrictions.canCreateProject.paymentValue
            ),
            canWorkWithEquipment = EquipmentRights(
                first = dto.dashboard.restrictions.canWorkWithEquipment.companyValue,
                second = dto.dashboard.restrictions.canWorkWithEquipment.isFunctionAvailable
            )
        )
        // The warehouse count is passed through unchanged as the state's count field.
        val warehousesCount = dto.dashboard.warehousesCount
        // Finance is optional: a null list leaves financeInfo null rather than empty, and every
        // item takes the active company's currency sign.
        val financeInfo = dto.dashboard.finance
            ?.let { mapFinance(it, dto.activeCompany.currencySign) }

        return CompanyDashboardState(
            companies = companies,
            activeCompany = companyInfo,
            projectListInfo = projectListInfo,
            projects = projects,
            companyDirectories = companyDirectories,
            globalDirectories = globalDirectories,
            restrictions = restrictions,
            count = warehousesCount,
            financeInfo = financeInfo
        )
    }

    private fun mapCompanyDirectories(list: List<CompanyDirectory>): List<Directory.CompanyDirectory> {
        return list.map { Directory.CompanyDirectory(it.id, it.title) }
    }

    /**
     * The DTO and the domain type share the name CompanyItem, so the domain one is fully
     * qualified.
     */
    private fun mapCompanies(list: List<CompanyItem>): List<ru.midavel.dashboard.model.company.CompanyItem> {
        return list.map { ru.midavel.dashboard.model.company.CompanyItem(it.id, it.title) }
    }

    private fun mapGlobalDirectories(list: List<GlobalDirectory>): List<Directory.GlobalDirectory> {
        return list.map { Directory.GlobalDirectory(it.id, it.title, it.count) }
    }

    private fun mapDashboardTypes(list: List<DashboardTypeDto>): List<DashboardOption> {
        return list.map {
            // Any available type that fromValue cannot resolve throws NullPointerException through
            // !!, as the active type does.
            DashboardOption(
                type = DashboardType.fromValue(it.type)!!,
                title = it.title
            )
        }
    }

    private fun mapFinance(list: List<FinanceItem>, currencySign: String): List<CompanyFinanceInfo> {
        // The color string is expected without a hash and one is prefixed, so "FF0000" becomes
        // "#FF0000"; any failure in Color.parseColor, such as an unknown color string, falls back
        // to black instead of failing the mapping.
        return list.map { financeItem ->
            CompanyFinanceInfo(
                title = financeItem.title,
                value = financeItem.value,
                currencySign = currencySign,
                colorInt = runCatching { Color.parseColor("#${financeItem.color}") }.getOrDefault(Color.BLACK)
            )
        }
    }
}
