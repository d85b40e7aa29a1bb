/*
 * Fetches a caller-supplied URL, returning the unconverted response body.
 */
package ru.midavel.api

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadApi {

    @GET
    fun downloadFile(@Url url: String): Single<ResponseBody>
}
