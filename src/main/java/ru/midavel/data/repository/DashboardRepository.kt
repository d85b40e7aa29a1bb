package ru.midavel.data.repository

import e.a.b_2
import e.a.k_2
import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.data.model.dashboard.company.DashboardFilter
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.data.util.Optional

interface DashboardRepository {
    val filter: DashboardFilter

    fun refresh()
    /**
     * Both arguments default to null, so either may be omitted. Overrides cannot redeclare these
     * defaults, so every implementation uses them.
     */
    fun loadDashboard(companyId: Int? = null, type: DashboardType? = null): b_2
    /**
     * A missing summary is carried as Optional; observeItems has no such wrapper.
     */
    fun observeSummary(): k_2<Optional<CompanyDashboardState>>
    fun observeItems(): k_2<CompanyDashboardState>
}
