package ru.midavel.estimate.dispatch

import app.registry.f_2

interface SyncView : f_2 {
    fun onSyncStart()
    fun onSyncStop()
    /**
     * The last sync time arrives as a raw Long, not formatted text.
     */
    fun setLastSync(time: Long)
    fun showSyncError()
    fun startSync()
    fun finishSync()
}
