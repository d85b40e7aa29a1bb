package ru.midavel.repository.sync

import io.reactivex.Completable
import ru.midavel.data.model.project.CategoryType

interface CategoryRepository {
    fun addCategory(categoryId: Long, token: String): Completable
    fun renameCategory(categoryId: Long, token: String): Completable
    fun deleteCategory(categoryId: Long): Completable
    fun updateCategory(categoryId: Long, token: CategoryType): Completable
}
