package ru.midavel.dashboard.model.company

import ru.midavel.project.Project

//this class is an extended model to encapsulate all necessary data and info
// in order to display company info at diff scrs
class CompanyDashboardState(
    val companies: List<CompanyItem>,
    val activeCompany: CompanyInfo,
    val projectListInfo: ProjectListInfo,
    val projects: List<Project>,
    val companyDirectories: List<Directory.CompanyDirectory>,
    val globalDirectories: List<Directory.GlobalDirectory>,
    val restrictions: Restrictions,
    val count: Int,
    val financeInfo: List<CompanyFinanceInfo>?
)
