package ru.midavel.api

import e.a.p

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadApi {

    @GET
    fun downloadFile(@Url url: String): p<ResponseBody>
}
