/*
 * Drops any call that arrives within delay milliseconds of the last executed action, and every
 * caller shares the one timestamp.
 */
package ru.midavel.util.throttle

import android.os.SystemClock

object Throttler {
    private var lastRunTime = 0L

    fun runThrottled(delay: Long = 300, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()

        if (now - lastRunTime >= delay) {
            lastRunTime = now

            action()
        }
    }
}
