/*
 * Retrofit endpoint that fetches the old-version Android banner as an UpdateNotice.
 */
package ru.midavel.api

import io.reactivex.Single

import retrofit2.http.GET

import ru.midavel.api.dto.UpdateNotice

interface BannerApi {

    @GET("banner/android/old-version")
    fun getOldVersionBanner(): Single<UpdateNotice>
}
