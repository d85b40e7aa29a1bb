/*
 * Reports whether the device runs API 21 or newer.
 */
package ru.midavel.util2

import android.os.Build

object ApiLevel {

    fun isLollipopOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }
}
