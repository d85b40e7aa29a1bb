/*
 * Builds the three estimate-loading collaborators from one shared pair of dependencies, an
 * EstimateApi and a SyncRepository. Each provider constructs a fresh object per call, and the
 * module has no fields. Two calls therefore yield two separate instances that share only the
 * arguments the caller passes in.
 */
package ru.midavel.core

import ru.midavel.api.EstimateApi
import ru.midavel.estimate2.ReceiptSaver
import ru.midavel.estimate6.EstimateLoader
import ru.midavel.estimate6.ExtendedEstimateLoader
import ru.midavel.repository.sync.SyncRepository

class EstimateListModule {

    fun provideEstimateListInteractor(
        estimateApi: EstimateApi,
        globalEstimateInteractor: SyncRepository
    ): EstimateLoader {
        return EstimateLoader(estimateApi, globalEstimateInteractor);
    }

    fun provideEstimateDetailInteractor(
        estimateApi: EstimateApi,
        globalEstimateInteractor: SyncRepository
    ): ExtendedEstimateLoader {
        return ExtendedEstimateLoader(estimateApi, globalEstimateInteractor);
    }

    fun provideEstimateSyncInteractor(
        estimateApi: EstimateApi,
        globalEstimateInteractor: SyncRepository
    ): ReceiptSaver {
        return ReceiptSaver(estimateApi, globalEstimateInteractor);
    }

}
