/*
 * Stand-in for the product-analytics SDK the app reports events to (its classes appear only under
 * obfuscated names in the recovered code): the SDK cannot be had here, nor its server. Written
 * from the app's calls (AnalyticsLogger: one shared instance; an event with or without JSON
 * properties, user properties, the user id), holding only what the app uses, under a name of this
 * project's choosing. Events are not sent anywhere: each call is written to the Android log (tag
 * "Analytics") with the current user id.
 */
package com.analytics.client;

import android.util.Log;
import org.json.JSONObject;

public class AnalyticsClient {

    private static final String TAG = "Analytics";
    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private volatile String userId;

    private AnalyticsClient() {
    }

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "event " + eventName + " user " + userId);
    }

    public void logEvent(String eventName, JSONObject properties) {
        Log.d(TAG, "event " + eventName + " " + properties + " user " + userId);
    }

    public void setUserProperties(JSONObject properties) {
        Log.d(TAG, "user properties " + properties + " user " + userId);
    }

    /** Null clears the user id (the app does so when the session ends). */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
