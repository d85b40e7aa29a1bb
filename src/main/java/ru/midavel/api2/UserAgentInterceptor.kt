/*
 * Stamps every outgoing request with a User-Agent built from device brand, model, SDK level and a
 * fixed app version and code.
 */
package ru.midavel.api2

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds a User-Agent header to each request
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "Model: ${Build.BRAND} ${Build.MODEL}, SDK: ${Build.VERSION.SDK_INT}, App version: 3.5.0, App code: 55"
        val builder = chain.request().newBuilder()
        // addHeader appends rather than replaces, so a User-Agent already on the request remains.
        builder.addHeader("User-Agent", userAgent)
        return chain.proceed(builder.build())
    }
}
