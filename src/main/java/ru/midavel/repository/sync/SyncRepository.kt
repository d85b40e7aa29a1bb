/*
 * Contract for running synchronization by Scope and exposing its result, mode and last-sync time
 * as streams, while also implementing SyncState for the stored time and status.
 */
package ru.midavel.repository.sync

import io.reactivex.subjects.Subject
import io.reactivex.Observable
import ru.midavel.data.Scope
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateSection

interface SyncRepository : SyncState {
    /**
     * mode defaults to Scope.GLOBAL when omitted.
     */
    fun performSynchronization(mode: Scope = Scope.GLOBAL)
    fun observeResult(): Observable<EstimateAction>
    /**
     * A Subject, so the last-sync time can be both observed and pushed.
     */
    fun observeLastSync(): Subject<Long>
    fun observeMode(): Observable<Scope>
    fun setSyncResult(action: EstimateAction)
    /**
     * The value stored here is what the default estimateId getter returns, so writing a timestamp
     * also changes estimateId.
     */
    override fun setLastSyncTime(timestamp: Long)
    override fun getLastSyncTime(): Long
    /**
     * The id of the open estimate: the one the last sync was stored under.
     */
    val estimateId: Long
        get() = getLastSyncTime()
    override fun getSyncStatus(): EstimateSection
    override fun setSyncStatus(mode: EstimateSection)
    fun cancelSync()
}
