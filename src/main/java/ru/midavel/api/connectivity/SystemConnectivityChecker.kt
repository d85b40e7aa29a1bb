/*
 * Answers the online check from the Android connectivity service, reading the active network's
 * state afresh on every access.
 */
package ru.midavel.api.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

class SystemConnectivityChecker(context: Context) : ConnectivityChecker {

    private val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @get:SuppressLint("MissingPermission")
    override val isOnline: Boolean
        get() {
            val activeNetwork = connectivityManager.activeNetworkInfo
            // With no active network the null compares unequal to true, so the device counts as
            // offline.
            return activeNetwork?.isConnected == true
        }
}
