package ru.midavel.repository.sync

import e.a.d0.d_2
import e.a.k_2
import ru.midavel.data.Scope
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateSection

interface SyncRepository {
    /**
     * A call with no argument syncs Scope.GLOBAL, and overrides cannot change this default.
     */
    fun performSynchronization(mode: Scope = Scope.GLOBAL)
    fun observeResult(): k_2<EstimateAction>
    fun observeLastSync(): d_2<Long>
    fun observeMode(): k_2<Scope>
    fun setSyncResult(action: EstimateAction)
    fun setLastSyncTime(timestamp: Long)
    fun getLastSyncTime(): Long
    fun getSyncStatus(): EstimateSection
    fun setSyncStatus(mode: EstimateSection)
    fun cancelSync()
}
