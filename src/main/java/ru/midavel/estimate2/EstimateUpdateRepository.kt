package ru.midavel.estimate2

import io.reactivex.Completable
import ru.midavel.api.EstimateApi
import ru.midavel.estimate.EstimateStatus
import ru.midavel.repository.sync.CategoryRepository

/**
 * The changes of one estimate as a whole, each one request: archive (the delete of the estimate
 * screen), rename, status change, and the edit-mode flag ("1" on, "0" off).
 */
class EstimateUpdateRepository(private val estimateApi: EstimateApi) : CategoryRepository {

    override fun addCategory(categoryId: Long, token: String): Completable =
        estimateApi.updateEditMode(categoryId, token)

    override fun renameCategory(categoryId: Long, token: String): Completable =
        estimateApi.renameEstimate(categoryId, token)

    override fun deleteCategory(categoryId: Long): Completable =
        estimateApi.archivateEstimate(categoryId)

    override fun updateCategory(categoryId: Long, token: EstimateStatus): Completable =
        estimateApi.updateStatus(categoryId, token.value)
}
