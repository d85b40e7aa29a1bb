package ru.midavel.repository.sync;

import ru.midavel.estimate.EstimateSection;

/**
 * The stored sync state as getter/setter pairs, so Kotlin callers may read and write it either
 * through the methods or as the properties lastSyncTime and syncStatus.
 */
public interface SyncState {
    long getLastSyncTime();

    void setLastSyncTime(long timestamp);

    EstimateSection getSyncStatus();

    void setSyncStatus(EstimateSection mode);
}
