/*
 * Caches three kinds of server data in BehaviorSubjects that wrap values in Optional2: the
 * warehouse-to-tools map, the tools summary, and the latest few tool logs. Observers see only
 * present values, so emptying a cache does not reach them. Each mutating call hits EquipmentApi
 * first. Only after it succeeds does the call patch the cached map in place and re-emit it.
 * Several calls then also reload the summary through deleteAll. All those patches do nothing while
 * no map is cached, so sync must run first for them to take effect.
 */
package ru.midavel.directory.adapters

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.midavel.api.dto.ApiResponse
import ru.midavel.dto.equipment.CurrencyInfo
import ru.midavel.dto.equipment.Equipment
import ru.midavel.dto.equipment.EquipmentSet
import ru.midavel.dto.equipment.Review
import ru.midavel.mapping2.InventoryMapper
import ru.midavel.api.EquipmentApi
import ru.midavel.api2.DateFormatUtil
import ru.midavel.d.id.FileStorage
import ru.midavel.data.mapping.combineSingles
import ru.midavel.data.CalendarDate
import ru.midavel.data.ImageInfo
import ru.midavel.warehouse.tool.Tool
import ru.midavel.warehouse.tool.ToolCategory
import ru.midavel.warehouse.tool.ToolLog
import ru.midavel.warehouse.tool.ToolPreview
import ru.midavel.warehouse.tool.ToolsSummary
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.warehouse.tool.WarehouseTools
import ru.midavel.format.Optional2
import ru.midavel.format.toOptional
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.StorageRepository
import ru.midavel.n.imaging.ImageFileStore
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Backs StorageRepository with EquipmentApi; imageManager resizes photos and uriProcessor supplies
 * the media type text used when uploading them.
 */
class EquipmentRepositoryImpl(
    private val equipmentApi: EquipmentApi,
    private val companyInteractor: DashboardRepository,
    private val imageManager: ImageFileStore,
    private val uriProcessor: FileStorage,
) : StorageRepository {

    companion object {
        /**
         * Caps the cached log list; a first page of 5 logs keeps 3 and marks that more exist.
         */
        private const val REQUESTED_LOG_COUNT = 3
        /**
         * Passed as both the width and the height bound when photos are resized for upload.
         */
        private const val IMAGE_MAX_DIMENSION_PX = 1920
    }

    // The cached map is updated in place and then re-emitted
    private val warehousesSubject = BehaviorSubject.create<Optional2<MutableMap<Int, WarehouseTools>>>()
    /**
     * Holds restrictions.hasFullAccess from the most recent sync and stays false until one
     * succeeds.
     */
    private val shouldSyncWarehouses = AtomicBoolean()

    /**
     * Filled only by deleteAll, which reloads the summary from the server.
     */
    private val totalInfoSubject = BehaviorSubject.create<Optional2<ToolsSummary>>()

    /**
     * Holds up to REQUESTED_LOG_COUNT newest logs and a flag telling whether older ones exist.
     */
    private val lastLogsSubject = BehaviorSubject.create<Optional2<Pair<List<ToolLog>, Boolean>>>()

    /**
     * Kept as var so clearAll can swap in a fresh container, since a disposed CompositeDisposable
     * also disposes anything added later.
     */
    override var disposables = CompositeDisposable()

    /**
     * Each public method calls this while building its chain, so a null filter throws at call
     * time, before anything subscribes.
     */
    private fun getCompanyId() = companyInteractor.filter!!.id

    override fun observeHistory(): Single<List<ToolCategory>> =
        equipmentApi.getAttachableProjects(getCompanyId())
            .map(ApiResponse<List<CurrencyInfo>>::getResponseOrThrowError)
            .map { it.map(CurrencyInfo::toModel) }

    /**
     * Empty optionals pushed by clearAll are filtered out, so subscribers keep the last summary
     * they received.
     */
    override fun observeSummaryList(): Observable<ToolsSummary> =
        totalInfoSubject.filter(Optional2<ToolsSummary>::hasValue)
            .map(Optional2<ToolsSummary>::requireValue)

    override fun isReady(): Boolean = shouldSyncWarehouses.get()

    /**
     * Each emission copies the map values; mutableMapOf keeps insertion order, so the list order
     * follows the order in which warehouses were added.
     */
    override fun observeAll(): Observable<List<WarehouseTools>> =
        warehousesSubject.filter(Optional2<MutableMap<Int, WarehouseTools>>::hasValue)
            .map { it.requireValue.values.toList() }

    /**
     * Leaves the log cache and the access flag as they are.
     */
    override fun clearAll() {
        warehousesSubject.onNext(Optional2.empty())
        totalInfoSubject.onNext(Optional2.empty())

        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Reloads the summary and pushes it; a null response body fails the Completable with
     * NullPointerException.
     */
    override fun deleteAll(): Completable =
        equipmentApi.getEquipmentTotalInfo(getCompanyId())
            .map { InventoryMapper.summaryFromDto(it.response!!).toOptional() }
            .doOnSuccess(totalInfoSubject::onNext)
            .ignoreElement()

    /**
     * Replaces the whole cached map with one keyed by warehouse id, so earlier in-place patches
     * are discarded.
     */
    override fun sync(): Completable =
        equipmentApi.getEquipment(getCompanyId())
            .map(ApiResponse<EquipmentSet>::getResponseOrThrowError)
            .doOnSuccess { shouldSyncWarehouses.set(it.restrictions.hasFullAccess) }
            .map { dto ->
                dto.equipment
                    .associateTo(mutableMapOf<Int, WarehouseTools>()) { it.id to InventoryMapper.inventoryFromDto(it) }
                    .toOptional()
            }
            .doOnSuccess(warehousesSubject::onNext)
            .ignoreElement()

    override fun observeWithFlag(): Observable<Pair<List<ToolLog>, Boolean>> =
        lastLogsSubject.filter(Optional2<Pair<List<ToolLog>, Boolean>>::hasValue)
            .map(Optional2<Pair<List<ToolLog>, Boolean>>::requireValue)

    /**
     * Empties the log cache so addReviewToLogs next starts from an empty list.
     */
    override fun reset() {
        lastLogsSubject.onNext(Optional2.empty())
    }

    /**
     * Asks the server to create a warehouse from an id alone, then inserts or overwrites that
     * warehouse in the cache.
     */
    override fun removeById(warehouseId: Int): Completable = loadWarehouseTools(null, warehouseId)

    /**
     * Null when no map is cached or the id is unknown; true when that warehouse holds no tools.
     */
    override fun isEnabled(warehouseId: Int): Boolean? =
        warehousesSubject.value?.value?.get(warehouseId)?.tools?.isEmpty()

    /**
     * Same creation request, but with a name and no id.
     */
    override fun removeTag(name: String): Completable = loadWarehouseTools(name, null)

    /**
     * The cached entry is dropped only after the server confirms the close.
     */
    override fun deleteById(warehouseId: Int): Completable =
        equipmentApi
            .closeWarehouse(getCompanyId(), warehouseId)
            .doOnComplete {
                warehousesSubject.value
                    ?.value
                    ?.apply {
                        remove(warehouseId)
                        warehousesSubject.onNext(Optional2(this))
                    }
            }

    /**
     * The summary reload subscribes only after the removal completes. The map is re-emitted even
     * when no warehouse holds the guid.
     */
    override fun removeByName(toolGuid: String): Completable =
        equipmentApi
            .removeInventory(getCompanyId(), toolGuid)
            .doOnComplete {
                warehousesSubject.value
                    ?.value
                    ?.apply {
                        findWarehouseWithTool(toolGuid, this)
                            ?.let { (warehouseId, value) ->
                                put(
                                    warehouseId,
                                    WarehouseTools(value.warehouse, value.tools.filterKeys { it != toolGuid })
                                )
                            }

                        warehousesSubject.onNext(Optional2(this))
                    }
            }
            .andThen(deleteAll())

    /**
     * The warehouse name comes from the cache and is an empty string when the tool is not cached.
     */
    override fun findByName(toolGuid: String): Single<Tool> =
        equipmentApi.getInventory(getCompanyId(), toolGuid)
            .map(ApiResponse<Equipment>::getResponseOrThrowError)
            .map { toolDto ->
                InventoryMapper.toolFromDto(
                    toolDto,
                    findWarehouseWithTool(toolGuid)
                        ?.value
                        ?.warehouse
                        ?.name ?: ""
                )
            }

    /**
     * The new preview is added only if its warehouse is cached. zipWith emits the guid once the
     * summary reload also succeeds, and a failure in either one fails the result.
     */
    override fun getNameById(warehouseId: Int) =
        equipmentApi.createInventory(getCompanyId(), warehouseId)
            .map { InventoryMapper.itemPreviewFromDto(warehouseId, it.response!!) }
            .doOnSuccess { toolPreview ->
                warehousesSubject.value
                    ?.value
                    ?.apply warehouses@{
                        this[warehouseId]
                            ?.apply {
                                // Builds a new WarehouseTools with the extended map rather than
                                // mutating the old tools map.
                                this@warehouses[warehouseId] =
                                    (WarehouseTools(warehouse, tools + (toolPreview.guid to toolPreview)))
                            }

                        warehousesSubject.onNext(Optional2(this))
                    }
            }
            .zipWith(
                deleteAll().toSingleDefault(Unit),
                BiFunction<ToolPreview, Unit, ToolPreview> { toolPreview, _ -> toolPreview }
            )
            .map(ToolPreview::guid)

    /**
     * Sends only the description, and the cache is left untouched.
     */
    override fun updateText(toolGuid: String, newDescription: String) =
        equipmentApi
            .updateInventory(getCompanyId(), toolGuid, null, null, null, null, newDescription)

    /**
     * formatDate must return non-null here. After success, only the cached preview's freeDate
     * changes.
     */
    override fun updateTime(toolGuid: String, time: Long) =
        equipmentApi
            .updateInventoryFreeDate(
                getCompanyId(),
                toolGuid,
                DateFormatUtil.formatDate(Date(time))!!
            )
            .doOnComplete {
                updateToolPreview(toolGuid) { toolPreview ->
                    toolPreview.copy(freeDate = CalendarDate(time))
                }
            }

    override fun replaceText(toolGuid: String, newName: String) =
        equipmentApi
            .updateInventory(getCompanyId(), toolGuid, newName, null, null, null, null)
            .doOnComplete {
                updateToolPreview(toolGuid) {
                    it.copy(name = newName)
                }
            }

    /**
     * After the server moves the tools, the cache moves every tool between the same two
     * warehouses.
     */
    override fun moveById(fromWarehouseId: Int, toWarehouseId: Int) =
        equipmentApi
            .moveAllInventories(getCompanyId(), fromWarehouseId, toWarehouseId)
            .doOnComplete {
                transferAllTools(fromWarehouseId, toWarehouseId)
            }

    /**
     * Keeps the warehouse id and count and replaces only the name.
     */
    override fun renameItem(warehouseId: Int, warehouseName: String): Completable =
        equipmentApi.renameWarehouse(getCompanyId(), warehouseId, warehouseName)
            .doOnComplete {
                warehousesSubject.value
                    ?.value
                    ?.apply warehouses@{
                        this[warehouseId]
                            ?.apply {
                                this@warehouses[warehouseId] = WarehouseTools(
                                    Warehouse(warehouse.id, warehouseName, warehouse.count),
                                    tools
                                )
                            }

                        warehousesSubject.onNext(Optional2(this))
                    }
            }

    /**
     * The status change yields a log that goes to the front of the cached logs. The preview then
     * gets the new status with freeDate cleared, and the summary is reloaded last.
     */
    override fun updateCount(toolGuid: String, count: Int): Completable =
        equipmentApi.changeInventoryStatus(getCompanyId(), toolGuid, count)
            .addReviewToLogs()
            .ignoreElement()
            .doOnComplete {
                updateToolPreview(toolGuid) {
                    it.copy(status = count, freeDate = null)
                }
            }
            .andThen(deleteAll())

    /**
     * Sends only the inventory number, and the cache is not updated.
     */
    override fun saveText(toolGuid: String, newInventoryNumber: String): Completable =
        equipmentApi
            .updateInventory(getCompanyId(), toolGuid, null, newInventoryNumber, null, null, null)

    /**
     * A cost change reloads the summary once the update completes.
     */
    override fun saveAmount(toolGuid: String, newCost: BigDecimal): Completable =
        equipmentApi.updateInventory(getCompanyId(), toolGuid, null, null, null, newCost, null)
            .andThen(deleteAll())

    /**
     * The limit date goes in the fifth argument slot, and no cached preview changes.
     */
    override fun saveLimit(toolGuid: String, time: Long): Completable =
        equipmentApi.updateInventory(
            getCompanyId(),
            toolGuid,
            null,
            null,
            DateFormatUtil.formatDate(Date(time))!!,
            null,
            null
        )

    /**
     * Only page 1 refreshes the log cache. For example, 4 logs give 3 kept with hasMore true, and
     * exactly 3 give hasMore false.
     */
    override fun listByCategory(toolGuid: String, page: Int): Single<List<ToolLog>> =
        equipmentApi.loadInventoryLog(getCompanyId(), toolGuid, page)
            .map { it.response!!.map(InventoryMapper::commentFromDto) }
            .doOnSuccess {
                if (page == 1) {
                    val hasMore = it.size > REQUESTED_LOG_COUNT
                    val logs = it.take(REQUESTED_LOG_COUNT)

                    lastLogsSubject.onNext(Optional2(Pair(logs, hasMore)))
                }
            }

    /**
     * Each photo is resized and wrapped as a multipart part. The upload's log is added to the
     * cache, and the result is that log's photo URLs.
     */
    override fun queryWithFilters(
        toolGuid: String,
        shouldChangePreview: Boolean,
        photos: List<ImageInfo>,
    ): Single<List<String>> =
        photos
            .map { photo ->
                imageManager
                    .loadResizedBytes(photo.uri, IMAGE_MAX_DIMENSION_PX, IMAGE_MAX_DIMENSION_PX)
                    .map { byteArray ->
                        val formData = uriProcessor
                            .readText(photo.uri)

                        // Uses "files[]" as both the field name and the file name. A null readText
                        // result gives a null media type.
                        MultipartBody.Part
                            .createFormData(
                                "files[]",
                                "files[]",
                                RequestBody.create(formData?.let { MediaType.parse(it) }, byteArray)
                            )
                    }
            }
            .combineSingles()
            .flatMap { photosParts -> equipmentApi.uploadInventoryPhotos(getCompanyId(), toolGuid, photosParts) }
            .addReviewToLogs()
            .doOnSuccess {
                // The first returned URL becomes the preview image; an empty photo list leaves the
                // preview as is.
                if (shouldChangePreview) {
                    it
                        .photos
                        .firstOrNull()
                        ?.let { photoUrl ->
                            updateToolPreview(toolGuid) {
                                it.copy(imageUrl = photoUrl)
                            }
                        }
                }
            }
            .map(ToolLog::photos)

    override fun moveByGuid(
        toolGuid: String,
        currentGroup: Int,
        attachableProject: Int,
    ): Completable =
        equipmentApi
            .moveInventory(getCompanyId(), toolGuid, attachableProject)
            .addReviewToLogs()
            .ignoreElement()
            .doOnComplete {
                // Runs only after the server move succeeds; currentGroup is the cached source
                // warehouse key.
                moveToolToWarehouse(currentGroup, attachableProject, toolGuid)
            }

    /**
     * If the tool is not in the source warehouse, the map is re-emitted unchanged. If the target
     * is not cached, the tool leaves the source but is added nowhere.
     */
    private fun moveToolToWarehouse(
        currentGroup: Int,
        attachableProject: Int,
        toolGuid: String,
    ) {
        warehousesSubject.value
            ?.value
            ?.also { warehouses ->
                val toMove = warehouses[currentGroup]
                    ?.tools
                    ?.get(toolGuid)

                if (toMove != null) {
                    warehouses[currentGroup]
                        ?.also {
                            warehouses[currentGroup] = WarehouseTools(
                                it.warehouse,
                                it.tools.filterKeys { guid -> guid != toMove.guid }
                            )
                        }

                    warehouses[attachableProject]
                        ?.also {
                            warehouses[attachableProject] = WarehouseTools(
                                it.warehouse,
                                it.tools + (toMove.guid to toMove.copy(warehouseId = attachableProject))
                            )
                        }
                }

                warehousesSubject.onNext(Optional2(warehouses))
            }
    }

    /**
     * Empties the source warehouse and merges its tools into the target, rewriting each tool's
     * warehouseId. On a guid clash, the source tool wins because the right side of plus overrides.
     */
    private fun transferAllTools(fromWarehouseId: Int, toWarehouseId: Int) {
        warehousesSubject.value
            ?.value
            ?.also { warehouses ->
                val tools = warehouses[fromWarehouseId]
                    ?.tools

                // When the source is missing nothing changes, but the map is still re-emitted.
                // With equal ids the source is first emptied and then refilled with its own tools.
                if (tools != null) {
                    warehouses[fromWarehouseId]
                        ?.also {
                            warehouses[fromWarehouseId] = WarehouseTools(
                                it.warehouse,
                                emptyMap()
                            )
                        }

                    warehouses[toWarehouseId]
                        ?.also {
                            warehouses[toWarehouseId] = WarehouseTools(
                                it.warehouse,
                                it.tools + tools.mapValues { entry -> entry.value.copy(warehouseId = toWarehouseId) }
                            )
                        }
                }

                warehousesSubject.onNext(Optional2(warehouses))
            }
    }

    /**
     * Rebuilds the map of the warehouse holding the guid, applying update to that one preview
     * only. toMap keeps the original key order.
     */
    private fun updateToolPreview(toolGuid: String, update: (ToolPreview) -> ToolPreview) {
        warehousesSubject
            .value
            ?.value
            ?.let { warehouses ->
                findWarehouseWithTool(toolGuid, warehouses)
                    ?.let { (warehouseId, value) ->
                        warehouses[warehouseId] = WarehouseTools(
                            value.warehouse,
                            value.tools.map { (key, tool) ->
                                key to (if (key == toolGuid) update(tool) else tool)
                            }
                                .toMap()
                        )
                    }

                warehousesSubject.onNext(Optional2(warehouses))
            }
    }

    /**
     * The returned warehouse is stored under its own id, so an existing entry with that id is
     * overwritten.
     */
    private fun loadWarehouseTools(name: String?, id: Int?): Completable =
        equipmentApi
            .createWarehouse(getCompanyId(), name, id)
            .map { InventoryMapper.inventoryFromDto(it.response!!) }
            .doOnSuccess { warehouseTools ->
                warehousesSubject.value
                    ?.value
                    ?.apply {
                        val warehouseId = warehouseTools.warehouse.id

                        this[warehouseId] = warehouseTools
                        warehousesSubject.onNext(Optional2(this))
                    }
            }
            .ignoreElement()

    /**
     * Returns the first warehouse, in map order, whose tools contain the guid. It searches the
     * cache unless a map is passed in.
     */
    private fun findWarehouseWithTool(
        toolGuid: String,
        warehouseTools: Map<Int, WarehouseTools>? = null,
    ): Map.Entry<Int, WarehouseTools>? =
        (warehouseTools ?: warehousesSubject.value?.value)
            ?.entries
            ?.firstOrNull {
                it.value.tools.containsKey(toolGuid)
            }

    // Puts the new log in front of the cached last logs and keeps only the first few of them
    private fun Single<ApiResponse<Review>>.addReviewToLogs(): Single<ToolLog> =
        map { InventoryMapper.commentFromDto(it.response!!) }
            .doOnSuccess { item ->
                val logs = lastLogsSubject
                    .value
                    ?.value
                    ?.first
                    .orEmpty()
                    .let { listOf(item) + it }

                // Three cached logs plus a new one make 4, so 3 are kept and the flag is true.
                // With nothing cached, the list holds the new log alone and the flag is false.
                lastLogsSubject.onNext(
                    Optional2(Pair(logs.take(REQUESTED_LOG_COUNT), logs.size > REQUESTED_LOG_COUNT))
                )
            }
}
