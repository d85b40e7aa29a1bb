/*
 * Stand-in for com.budiyev.android.codescanner.ErrorCallback (code-scanner library): the library
 * cannot be had here (no registry serves it). Written from the app's use (a lambda that shows a
 * recognition error): called when the scanner fails on a picture.
 */
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
