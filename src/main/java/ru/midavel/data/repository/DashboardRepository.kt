/*
 * Contract for loading company dashboard data and streaming its summary and items.
 */
package ru.midavel.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import ru.midavel.dashboard.model.company.CompanyDashboardState
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.format.Optional

interface DashboardRepository {
    val filter: CompanyInfo?

    fun refresh()
    /**
     * Both arguments default to null, so loadDashboard() can be called without choosing a company
     * or type.
     */
    fun loadDashboard(companyId: Int? = null, type: DashboardType? = null): Completable
    /**
     * RxJava 2 streams cannot emit null, so the Optional wrapper lets this one signal an absent
     * summary.
     */
    fun observeSummary(): Observable<Optional<CompanyDashboardState>>
    fun observeItems(): Observable<CompanyDashboardState>
}
