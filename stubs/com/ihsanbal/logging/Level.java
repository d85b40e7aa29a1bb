/*
 * Stand-in for com.ihsanbal.logging.Level (ihsanbal LoggingInterceptor library): the library
 * cannot be had here (no registry serves it). Written from the app's calls, holding only the level
 * the app uses: BASIC, one line per request and per response (okhttp's
 * HttpLoggingInterceptor.Level.BASIC, which LoggingInterceptor hands on to).
 */
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
