/*
 * Fetches a company dashboard from the API, maps it, and caches the result in a BehaviorSubject
 * that replays the latest value to each new subscriber. loadDashboard pushes each mapped result
 * into the subject and completes without emitting it, so callers read data only through the
 * observe methods. observeSummary exposes the raw Optional stream, including the empty value that
 * refresh publishes, while observeItems skips empties. filter reads the active company from
 * whatever value is cached at that moment.
 */
package ru.midavel.data2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.format.Optional
import ru.midavel.dashboard.model.company.CompanyDashboardState as CompanyDashboard
import ru.midavel.dashboard.model.company.CompanyInfo
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.api.CompanyHomeApi
import ru.midavel.mapping2.DashboardMapper

class CompanyDashboardRepository(private val companyApi: CompanyHomeApi) : DashboardRepository {

    /**
     * Starts with no value, so subscribers receive nothing until a load or refresh publishes one.
     */
    private val companyDashboardSubject = BehaviorSubject.create<Optional<CompanyDashboard>>()

    override fun loadDashboard(filterId: Int?, dashboardType: DashboardType?): Completable {
        // An API or mapping failure ends the Completable with an error and leaves the cached value
        // unchanged.
        return companyApi.getCompanyHome(filterId, dashboardType?.label)
            .map { DashboardMapper.mapDashboard(it) }
            .map { Optional(it) }
            .doOnSuccess { companyDashboardSubject.onNext(it) }
            .ignoreElement()
    }

    override fun observeSummary(): Observable<Optional<CompanyDashboard>> = companyDashboardSubject

    override fun observeItems(): Observable<CompanyDashboard> = companyDashboardSubject
        .filter { it.isPresent }
        .map { it.requireValue }

    override val filter: CompanyInfo? get() = companyDashboardSubject.value?.value?.activeCompany

    // Clears the cached dashboard by publishing an empty value.
    override fun refresh() {
        companyDashboardSubject.onNext(Optional.empty())
    }
}
