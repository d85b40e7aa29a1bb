package ru.midavel.estimate2

import ru.midavel.api.EstimateApi
import ru.midavel.core.repository.sync.EstimateListRepository

/**
 * The estimate list over the estimate API, as EstimateModule provides it.
 */
class EstimateSnapshotRepository(private val estimateApi: EstimateApi) : EstimateListRepository
