package ru.midavel.estimate.presenter

import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.ProjectRights
import ru.midavel.dashboard.model.company.Restrictions

/** The company the dashboard shows. */
internal val CompanyDashboardState.company: CompanyInfo
    get() = activeCompany

/** The rights to create a project (and with it an estimate). */
internal val Restrictions.permissions: ProjectRights
    get() = canCreateProject

/** The company lets the user create an estimate (company_value). */
internal val ProjectRights.canCreateEstimate: Boolean
    get() = first

/** The company's tariff allows creating an estimate (payment_value). */
internal val ProjectRights.canCreateEstimateByTariff: Boolean
    get() = second
