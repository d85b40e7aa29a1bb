/*
 * Loads a tool's log page by page from the storage repository into a RowsView list. Each load asks
 * for page + 1 with toolGuid and shows the rows gathered so far with a progress row at the end. On
 * success it adds the mapped log items; on failure it shows a retry row at the end. page, logs,
 * endReached and loadDisposable carry over between loads, so a call is ignored while a load is
 * running or once a short page has arrived.
 */
package ru.midavel.equipment.move

import com.arellomobile.mvp.InjectViewState
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.StorageRepository
import ru.midavel.items.view.RowsView
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.equipment.toolactions.ToolLogItem as LogItem
import ru.midavel.ui.list.equipment.toolactions.ProgressItem
import ru.midavel.ui.list.equipment.toolactions.RetryItem

@InjectViewState
class EquipmentLogPresenter(private val toolGuid: String) : DestroyAwareController<RowsView>() {

    @Inject
    lateinit var equipmentInteractor: StorageRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    /**
     * Number of pages loaded so far, so the first request asks for page 1.
     */
    private var page = 0

    private var endReached = false
    private var loading = false
    private var loadDisposable: Disposable? = null

    private var logs: List<AdapterItem> = emptyList()

    override fun onFirstView() {
        loadLogs()
    }

    private fun loadLogs() {
        // Once endReached is set, no more requests are made; a disposable that reports not
        // disposed also blocks a new load, while a null one (before the first load) lets it run.
        if (endReached || loadDisposable?.isDisposed == false) {
            return
        }
        val disposable = equipmentInteractor.listByCategory(toolGuid, page + 1)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe {
                    loading = false
                    viewState.showRows(logs + ProgressItem)
                }
                .subscribe(
                        { list ->
                            if (list.size < LIST_INITIAL_LIMIT) endReached = true
                            val items = list.map(::LogItem)
                            // page moves forward only on success, so a failed load asks for the
                            // same page again next time; a page shorter than LIST_INITIAL_LIMIT
                            // (for example 12 rows out of 20) sets endReached first.
                            page += 1
                            logs += items
                            viewState.showRows(logs)
                        },
                        {
                            loading = true
                            viewState.showRows(logs + RetryItem)
                        }
                )
        // The request ends when the view is destroyed, and loadDisposable keeps the same handle
        // for the in-flight check above.
        disposable.addTo(destroyViewDisposables)
        loadDisposable = disposable
    }

    fun loadMore() {
        if (loading) return
        loadLogs()
    }

    fun refresh() {
        // Does not reset page, logs or endReached; it asks for the next page just as loadMore
        // does, but without checking the loading flag.
        loadLogs()
    }

    companion object {
        private const val LIST_INITIAL_LIMIT = 20
    }
}
