/*
 * Retrofit call that loads the company dashboard.
 */
package ru.midavel.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import ru.midavel.dashboard.DashboardResponse

interface CompanyHomeApi {
    /**
     * Retrofit drops a null companyId or type from the query string instead of sending it.
     */
    @GET("company/home")
    fun getCompanyHome(
        @Query("companyId") companyId: Int?,
        @Query("type") type: String?
    ): Single<DashboardResponse>
}
