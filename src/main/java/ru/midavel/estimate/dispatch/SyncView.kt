/*
 * Moxy view contract that reports sync start and stop, sync errors and the last sync time.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView

interface SyncView : MvpView {
    fun onSyncStart()
    fun onSyncStop()
    fun setLastSync(time: Long)
    fun showSyncError()
    fun startSync()
    fun finishSync()
}
