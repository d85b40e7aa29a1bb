package ru.midavel.repository.sync

import io.reactivex.subjects.Subject
import io.reactivex.Observable
import ru.midavel.data.Scope
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateSection

interface SyncRepository {
    /**
     * A call with no argument syncs Scope.GLOBAL, and overrides cannot change this default.
     */
    fun performSynchronization(mode: Scope = Scope.GLOBAL)
    fun observeResult(): Observable<EstimateAction>
    fun observeLastSync(): Subject<Long>
    fun observeMode(): Observable<Scope>
    fun setSyncResult(action: EstimateAction)
    fun setLastSyncTime(timestamp: Long)
    fun getLastSyncTime(): Long
    fun getSyncStatus(): EstimateSection
    fun setSyncStatus(mode: EstimateSection)
    fun cancelSync()
}
