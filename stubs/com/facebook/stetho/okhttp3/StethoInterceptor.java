/*
 * Stand-in for com.facebook.stetho.okhttp3.StethoInterceptor (stetho-okhttp3): the library cannot
 * be had here (no registry serves it), nor the desktop inspector it reports to. Written from the
 * app's calls (new StethoInterceptor() as an OkHttp network interceptor): it passes every request
 * on unchanged.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
