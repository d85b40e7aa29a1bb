package ru.midavel.repository.sync

import e.a.b_2
import ru.midavel.data.model.project.CategoryType

interface CategoryRepository {
    fun addCategory(categoryId: Long, token: String): b_2
    fun renameCategory(categoryId: Long, token: String): b_2
    fun deleteCategory(categoryId: Long): b_2
    fun updateCategory(categoryId: Long, token: CategoryType): b_2
}
