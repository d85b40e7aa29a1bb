/*
 * Presents warehouses with their tools and a count-and-cost summary, and lets the user search,
 * rename, remove and add them. onFirstAttach combines the repository's warehouse and summary
 * streams into a summary string plus WarehouseItem rows, shows them on the main thread and caches
 * the rows in allItems. It then starts a 300 ms debounced search pipeline that filters those
 * cached rows on a computation thread, and triggers the first load. Repository calls run on the io
 * scheduler and report back on the main thread. Every subscription is added to
 * destroyViewDisposables, and onDestroy calls clearAll on the repository.
 */
package ru.midavel.equipment.move

import android.content.res.Resources
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.errors.ZeroDataMapper
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.data.repository.StorageRepository
import ru.midavel.format.AmountFormatter
import ru.midavel.util.Disposables
import ru.midavel.items.view.SettingsView
import ru.midavel.ui.list.equipment.tool.ToolItem
import ru.midavel.ui.equipment.warehouse.AddWarehouseItem
import ru.midavel.ui.equipment.warehouse.WarehouseItem

/**
 * The lateinit fields are assigned from outside and must be set before onFirstAttach, which reads
 * resources, defaultErrorZeroDataFactory and equipmentInteractor.
 */
class WarehousePresenter : DestroyAwareController<SettingsView>() {

    lateinit var defaultMessageFactory: ErrorMessageProvider

    lateinit var resources: Resources

    lateinit var defaultErrorZeroDataFactory: ZeroDataMapper

    lateinit var equipmentInteractor: StorageRepository

    lateinit var itemMapper: SchedulersProvider

    /**
     * Unfiltered rows from the latest combined emission; while this is still null, filterItems
     * does nothing and that query is not applied later.
     */
    private var allItems: List<WarehouseItem>? = null

    /**
     * Holds only the newest filtering job, which is disposed before the next one starts so an
     * older, slower result cannot replace a newer one.
     */
    private var filterDisposable: Disposable? = null

    /**
     * Keeps the latest query and feeds the debounced search pipeline.
     */
    private val searchSubject: BehaviorSubject<String> = BehaviorSubject.create()

    override fun onFirstAttach() {
        // Each new list or summary is shown with the latest of the other (mutations that leave the
        // totals alone re-emit only the list).
        Observables.combineLatest(
            equipmentInteractor.observeAll(),
            equipmentInteractor.observeSummaryList()
        ) { warehouseList, totalInfo ->
            val summary = resources.getString(
                R.string.inventory_summary,
                resources.getQuantityString(R.plurals.unit_plural, totalInfo.count, totalInfo.count),
                AmountFormatter.toAmountString(
                    totalInfo.toolsCost,
                    totalInfo.currencySign, true
                )
            )
            // Each warehouse's tool map values become ToolItem rows; the third argument is the
            // repository's isReady flag, whereas filtered rows always get false.
            val items = warehouseList.map {
                WarehouseItem(
                    it.warehouse,
                    it.tools.values.map { tool -> ToolItem(tool) },
                    equipmentInteractor.isReady()
                )
            }

            summary to items
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val (summary, itemList) = it
                    allItems = itemList
                    view().showName(summary)
                    // AddWarehouseItem is appended after the warehouses only when the repository
                    // reports isReady; false marks this as the full, unfiltered list.
                    view().showChoices(
                        if (equipmentInteractor.isReady()) itemList + AddWarehouseItem
                        else itemList,
                        false
                    )
                    view().setSound(true)
                }, {
                    view().setEmptyListener(defaultErrorZeroDataFactory.toZeroData(it))
                    view().setSound(false)

                }
            )
            .addTo(destroyViewDisposables)

        // Only a query that stays unchanged for 300 ms is filtered, so typing "ab" and then "abc"
        // within that window filters once, for "abc"; errors are ignored.
        searchSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::filterItems, {})
            .addTo(destroyViewDisposables)

        loadWarehouses()
    }

    fun onQueryChanged(query: String) {
        searchSubject.onNext(query)
    }

    override fun onDestroy() {
        // The guard keeps onDestroy from throwing UninitializedPropertyAccessException when the
        // repository was never assigned.
        if (this::equipmentInteractor.isInitialized) {
            equipmentInteractor.clearAll()
        }
        super.onDestroy()
    }

    private fun loadWarehouses() {
        // deleteAll is subscribed only after sync completes; a failure in either goes to the error
        // handler, which shows zero-data from the error.
        equipmentInteractor.sync()
            .andThen(equipmentInteractor.deleteAll())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view().setDarkMode(true) }
            .doOnError { view().setDarkMode(false) }
            .subscribe(
                {}
            ) {
                view().setEmptyListener(defaultErrorZeroDataFactory.toZeroData(it))
                view().setSound(false)
            }
            .addTo(destroyViewDisposables)
    }

    /**
     * Dismisses through the view, then reruns the same sync and deleteAll sequence.
     */
    fun refresh() {
        view().dismiss()
        loadWarehouses()
    }

    // isEnabled returns null when no warehouse has this id
    fun closeWarehouse(id: Int) {
        with(equipmentInteractor) {
            // isEnabled gives a nullable Boolean, so the else branch handles null by recording a
            // non-fatal exception and leaves the view unchanged.
            when (isEnabled(id)) {
                true -> removeWarehouse(id)
                false -> view().resetDefaults()
                else -> FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Can't find warehouse with id: $id to close"))
            }
        }
    }

    private fun removeWarehouse(id: Int) {
        equipmentInteractor.deleteById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view().setDarkMode(true) }
            .doOnError { view().setDarkMode(false) }
            .subscribe(
                {},
                {
                    view().showHint(defaultMessageFactory.getErrorMessage(it))
                }
            )
            .addTo(destroyViewDisposables)
    }

    fun setProgressVisible(visible: Boolean) {
        view().setNotifications(visible)
    }

    fun renameWarehouse(warehouseId: Int, warehouseName: String) {
        equipmentInteractor.renameItem(warehouseId, warehouseName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view().setDarkMode(true) }
            .doOnError { view().setDarkMode(false) }
            .subscribe(
                {},
                {
                    view().showHint(defaultMessageFactory.getErrorMessage(it))
                }
            )
            .addTo(destroyViewDisposables)
    }

    /**
     * Keeps only tools whose name contains the query, ignoring case, and drops warehouses with no
     * match; with query "dr", a warehouse holding "Drill" and "Saw" keeps only "Drill".
     */
    private fun filterItems2(
        items: List<WarehouseItem>,
        query: String
    ): List<WarehouseItem> {
        return items
            .map { item ->
                val filteredInventory = item.tools.filter {
                    it.tool.name.contains(query, ignoreCase = true)
                }

                WarehouseItem(item.warehouse, filteredInventory, false)

            }
            .filter { it.tools.isNotEmpty() }
    }

    private fun filterItems(query: String) {
        allItems?.let { items ->
            Disposables.disposeQuietly(filterDisposable)

            // An empty query restores the cached full list at once, without a background job;
            // filtered results never include AddWarehouseItem.
            if (query.isEmpty()) {
                view().showChoices(
                    if (equipmentInteractor.isReady()) items + AddWarehouseItem
                    else items, false
                )
                return
            }

            // Filtering runs on the computation scheduler; true passed to showChoices marks the
            // list as filtered.
            filterDisposable = Single.fromCallable {
                filterItems2(items, query)
            }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { filteredItems -> view().showChoices(filteredItems, true) },
                    {}
                )
                .addTo(destroyViewDisposables)
        }
    }

    fun createTool(warehouseId: Int) {
        // The value returned by getNameById is passed to showPageMessage as toolGuid together with
        // the warehouse id.
        equipmentInteractor.getNameById(warehouseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view().setAutoSave(true) }
            .doOnEvent { _, _ -> view().setAutoSave(false) }
            .subscribe(
                { toolGuid -> view().showPageMessage(warehouseId, toolGuid) },
                { view().showHint(defaultMessageFactory.getErrorMessage(it)) }
            )
            .addTo(destroyViewDisposables)
    }

    fun openWarehouse(warehouse: Warehouse, inventoryCount: Boolean) {
        // Passes the repository's current isReady flag with the warehouse and the caller's
        // inventoryCount.
        view().showEstimate(warehouse, equipmentInteractor.isReady(), inventoryCount)
    }
}
