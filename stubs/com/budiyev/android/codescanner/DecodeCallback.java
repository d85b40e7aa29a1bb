/*
 * Stand-in for com.budiyev.android.codescanner.DecodeCallback (code-scanner library): the library
 * cannot be had here (no registry serves it). Written from the app's use (a lambda reading the
 * decoded zxing Result's text): called with each code the scanner decodes.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
