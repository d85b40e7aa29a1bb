/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions library): the library
 * cannot be had here (no registry serves it). Written from the app's calls
 * (RxPermissions(activity).request(permission), subscribed for a Boolean), holding only what the
 * app uses. It answers from the Android permission state: request emits true when every asked
 * permission is granted now (ContextCompat.checkSelfPermission), else false; it shows no system
 * dialog.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
