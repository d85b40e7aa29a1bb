package ru.midavel.repository.sync

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.Scope
import ru.midavel.estimate.EstimateAction
import ru.midavel.estimate.EstimateSection
import ru.midavel.settings.SyncSession

/**
 * The current estimate shared by every screen: its id (kept in SyncSession, so it survives a
 * restart), its section, and the buses that carry synchronization requests and estimate actions.
 * Late subscribers miss earlier requests and actions; the id subject replays the last id.
 */
class SyncRepositoryImpl(private val statePreferences: SyncSession) : SyncRepository {

    private val modeSubject: PublishSubject<Scope> = PublishSubject.create()

    private val resultSubject: PublishSubject<EstimateAction> = PublishSubject.create()

    private val lastSyncSubject: Subject<Long> = BehaviorSubject.create()

    private var syncStatus: EstimateSection = EstimateSection.UNKNOWN

    override fun performSynchronization(mode: Scope) {
        modeSubject.onNext(mode)
    }

    override fun observeResult(): Observable<EstimateAction> = resultSubject

    override fun observeLastSync(): Subject<Long> = lastSyncSubject

    override fun observeMode(): Observable<Scope> = modeSubject

    override fun setSyncResult(action: EstimateAction) {
        resultSubject.onNext(action)
    }

    override fun setLastSyncTime(timestamp: Long) {
        statePreferences.createdAt = timestamp
        lastSyncSubject.onNext(timestamp)
    }

    override fun getLastSyncTime(): Long = statePreferences.createdAt

    override fun getSyncStatus(): EstimateSection = syncStatus

    override fun setSyncStatus(mode: EstimateSection) {
        syncStatus = mode
    }

    /**
     * Forgets the current section; the stored id stays until another one is set.
     */
    override fun cancelSync() {
        syncStatus = EstimateSection.UNKNOWN
    }
}
