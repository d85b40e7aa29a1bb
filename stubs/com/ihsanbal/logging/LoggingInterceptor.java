/*
 * Stand-in for com.ihsanbal.logging.LoggingInterceptor (ihsanbal LoggingInterceptor library): the
 * library cannot be had here (no registry serves it). Written from the app's calls (the Builder's
 * loggable, setLevel, log, request, response, build; used as an OkHttp interceptor), holding only
 * what the app uses. It hands the work on to okhttp's HttpLoggingInterceptor (logging-interceptor)
 * and writes its lines to the Android log at the given priority: request lines ("-->") under the
 * request tag, the rest under the response tag. When not loggable it passes requests on unlogged.
 */
package com.ihsanbal.logging;

import android.util.Log;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final boolean loggable;
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        final int priority = builder.priority;
        final String requestTag = builder.requestTag;
        final String responseTag = builder.responseTag;
        this.loggable = builder.loggable;
        this.delegate = new HttpLoggingInterceptor(message ->
                Log.println(priority, message.startsWith("-->") ? requestTag : responseTag, message));
        this.delegate.setLevel(toOkHttpLevel(builder.level));
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(Level level) {
        switch (level) {
            case BASIC:
            default:
                return HttpLoggingInterceptor.Level.BASIC;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return loggable ? delegate.intercept(chain) : chain.proceed(chain.request());
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "OkHttp";
        private String responseTag = "OkHttp";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
