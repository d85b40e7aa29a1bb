package ru.midavel.data.repository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import ru.midavel.data.ImageInfo
import ru.midavel.warehouse.tool.Tool
import ru.midavel.warehouse.tool.ToolCategory
import ru.midavel.warehouse.tool.ToolLog
import ru.midavel.warehouse.tool.ToolsSummary
import ru.midavel.warehouse.tool.WarehouseTools
import java.math.BigDecimal

interface StorageRepository {
    val isReady: Boolean

    fun syncGlobal(): Completable
    fun observeAll(): Observable<List<WarehouseTools>>
    fun observeHistory(): Single<List<ToolCategory>>
    fun observeItems(query: String, page: Int): Single<List<ToolLog>>
    fun reset()
    fun saveRecord(id: String, value: Long): Completable
    fun removeTag(id: String, tag: String): Completable
    /**
     * BigDecimal keeps exact decimal digits: 0.1 + 0.2 is exactly 0.3, unlike with Double.
     */
    fun saveBudget(id: String, amount: BigDecimal): Completable
    fun removeItem(itemId: Int): Completable
    fun clearAll()
    fun searchSuggestions(query: String, show: Boolean, history: List<ImageInfo>): Single<List<String>>
    fun renameItem(itemId: Int, name: String): Completable
    fun addItem(type: String, item: Int, position: Int): Completable
    fun scheduler(): CompositeDisposable
    fun moveItem(fromIndex: Int, toIndex: Int): Completable
    /**
     * Each emission pairs the list with its flag, so the two always arrive together.
     */
    fun observeWithFilters(): Observable<Pair<List<ToolLog>, Boolean>>
    fun getItemName(itemId: Int): Single<String>
    fun observeSummary(): Observable<ToolsSummary>
    fun getTool(id: String): Single<Tool>
    fun clearHistory(): Completable
    fun deleteTool(id: String): Completable
    fun restoreTool(id: String): Completable
    fun restoreItem(itemId: Int): Completable
    /**
     * The result is nullable, so callers must handle three outcomes: true, false and null.
     */
    fun isItemSelected(itemId: Int): Boolean?
    fun updateToolCount(id: String, count: Int): Completable
    fun updateToolDate(id: String, time: Long): Completable
    fun updateToolName(id: String, name: String): Completable
    fun updateToolNote(id: String, note: String): Completable

    /**
     * The empty companion exists only as a receiver for extension functions, called as
     * StorageRepository.name().
     */
    companion object Holder
}
