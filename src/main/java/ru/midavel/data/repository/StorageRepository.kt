package ru.midavel.data.repository

import e.a.b_2
import e.a.k_2
import e.a.p
import e.a.v.a_2
import ru.midavel.data.ImageInfo
import ru.midavel.warehouse.tool.Tool
import ru.midavel.warehouse.tool.ToolCategory
import ru.midavel.warehouse.tool.ToolLog
import ru.midavel.warehouse.tool.ToolsSummary
import ru.midavel.warehouse.tool.WarehouseTools
import java.math.BigDecimal

interface StorageRepository {
    val isReady: Boolean

    fun syncGlobal(): b_2
    fun observeAll(): k_2<List<WarehouseTools>>
    fun observeHistory(): p<List<ToolCategory>>
    fun observeItems(query: String, page: Int): p<List<ToolLog>>
    fun reset()
    fun saveRecord(id: String, value: Long): b_2
    fun removeTag(id: String, tag: String): b_2
    /**
     * BigDecimal keeps exact decimal digits: 0.1 + 0.2 is exactly 0.3, unlike with Double.
     */
    fun saveBudget(id: String, amount: BigDecimal): b_2
    fun removeItem(itemId: Int): b_2
    fun clearAll()
    fun searchSuggestions(query: String, show: Boolean, history: List<ImageInfo>): p<List<String>>
    fun renameItem(itemId: Int, name: String): b_2
    fun addItem(type: String, item: Int, position: Int): b_2
    fun scheduler(): a_2
    fun moveItem(fromIndex: Int, toIndex: Int): b_2
    /**
     * Each emission pairs the list with its flag, so the two always arrive together.
     */
    fun observeWithFilters(): k_2<Pair<List<ToolLog>, Boolean>>
    fun getItemName(itemId: Int): p<String>
    fun observeSummary(): k_2<ToolsSummary>
    fun getTool(id: String): p<Tool>
    fun clearHistory(): b_2
    fun deleteTool(id: String): b_2
    fun restoreTool(id: String): b_2
    fun restoreItem(itemId: Int): b_2
    /**
     * The result is nullable, so callers must handle three outcomes: true, false and null.
     */
    fun isItemSelected(itemId: Int): Boolean?
    fun updateToolCount(id: String, count: Int): b_2
    fun updateToolDate(id: String, time: Long): b_2
    fun updateToolName(id: String, name: String): b_2
    fun updateToolNote(id: String, note: String): b_2

    /**
     * The empty companion exists only as a receiver for extension functions, called as
     * StorageRepository.name().
     */
    companion object Holder
}
