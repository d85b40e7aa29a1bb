/*
 * Completable-only contract for adding, renaming, deleting and updating categories by Long id;
 * EstimateStatus is imported as CategoryType for updateCategory.
 */
package ru.midavel.repository.sync

import io.reactivex.Completable
import ru.midavel.estimate.EstimateStatus as CategoryType

interface CategoryRepository {
    fun addCategory(categoryId: Long, token: String): Completable
    fun renameCategory(categoryId: Long, token: String): Completable
    fun deleteCategory(categoryId: Long): Completable
    fun updateCategory(categoryId: Long, token: CategoryType): Completable
}
