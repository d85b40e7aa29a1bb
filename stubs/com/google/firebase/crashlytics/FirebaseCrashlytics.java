/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics): the
 * library cannot be had here (no registry serves it), and there is no crash-report server. Written
 * from the app's calls (getInstance, recordException, setUserId), holding only what the app uses.
 * Recorded exceptions go to the device log (tag "FirebaseCrashlytics") with the current user id.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        Log.w(TAG, "non-fatal exception, user " + userId, throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
