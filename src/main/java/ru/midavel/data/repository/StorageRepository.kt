/*
 * Contract for a warehouse tool store. Most members return Completable or Single, so each edit or
 * lookup is a one-shot operation, while observeAll, observeWithFlag and observeSummaryList stream
 * updates. Tools are addressed by a String guid and warehouses by an Int id. isReady, isEnabled,
 * reset and clearAll return plain values or nothing instead of an Rx type.
 */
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
    fun isReady(): Boolean

    fun sync(): Completable
    fun observeAll(): Observable<List<WarehouseTools>>
    fun observeHistory(): Single<List<ToolCategory>>
    fun listByCategory(toolGuid: String, page: Int): Single<List<ToolLog>>
    fun reset()
    fun updateTime(toolGuid: String, time: Long): Completable
    fun removeTag(name: String): Completable
    fun saveAmount(toolGuid: String, newCost: BigDecimal): Completable
    fun removeById(warehouseId: Int): Completable
    fun clearAll()
    fun queryWithFilters(toolGuid: String, shouldChangePreview: Boolean, photos: List<ImageInfo>): Single<List<String>>
    fun renameItem(itemId: Int, name: String): Completable
    fun moveByGuid(toolGuid: String, currentGroup: Int, attachableProject: Int): Completable
    /**
     * Mutable, so an implementation can assign a new CompositeDisposable; this matters because a
     * disposed CompositeDisposable immediately disposes anything added to it later.
     */
    var disposables: CompositeDisposable
    /**
     * The default getter reads disposables on every access, so it always returns the
     * CompositeDisposable currently assigned there, not a copy taken earlier.
     */
    val scheduler: CompositeDisposable get() = disposables
    fun moveById(fromWarehouseId: Int, toWarehouseId: Int): Completable
    /**
     * Each emission pairs a ToolLog list with a Boolean, so subscribers receive both in one item.
     */
    fun observeWithFlag(): Observable<Pair<List<ToolLog>, Boolean>>
    fun getNameById(warehouseId: Int): Single<String>
    fun observeSummaryList(): Observable<ToolsSummary>
    fun findByName(toolGuid: String): Single<Tool>
    fun deleteAll(): Completable
    fun removeByName(toolGuid: String): Completable
    fun saveLimit(toolGuid: String, time: Long): Completable
    fun deleteById(warehouseId: Int): Completable
    /**
     * A nullable Boolean: callers must handle null as a third outcome besides true and false.
     */
    fun isEnabled(warehouseId: Int): Boolean?
    fun updateCount(toolGuid: String, count: Int): Completable
    fun saveText(toolGuid: String, newInventoryNumber: String): Completable
    fun replaceText(toolGuid: String, newName: String): Completable
    fun updateText(toolGuid: String, newDescription: String): Completable

    /**
     * An empty named companion; it lets extension functions be declared on it and called as
     * StorageRepository.name().
     */
    companion object Holder
}
