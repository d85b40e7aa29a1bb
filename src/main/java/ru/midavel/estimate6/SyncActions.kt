package ru.midavel.estimate6

import ru.midavel.estimate.EstimateAction
import ru.midavel.repository.sync.SyncRepository

/** Tells the open estimates that [action] happened to the estimate (they reload or refresh). */
internal fun SyncRepository.performSynchronization(action: EstimateAction) = setSyncResult(action)
