/*
 * Lists the warehouses a tool can be moved to, filtered by a debounced search query, and carries
 * out the move. onFirstView joins the repository's warehouse stream, minus the warehouse whose id
 * equals moveAction.code, with the query subject through QueryFilter and passes the result to the
 * FilterView on the main thread. moveEquipment picks the repository call by ToolKey variant and
 * reports the warehouse id on success or an error message on failure. Both subscriptions are
 * disposed along with the view.
 */
package ru.midavel.equipment.move

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.StorageRepository
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.items.view.FilterView
import ru.midavel.tool.status.ToolKey
import ru.midavel.ui.equipment.preview.PreviewItem
import ru.midavel.warehouse.tool.WarehouseTools

@InjectViewState
class MoveEquipmentPresenter(private val moveAction: ToolKey) : DestroyAwareController<FilterView>() {

    @Inject lateinit var equipmentInteractor: StorageRepository
    @Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * Starts with an empty string, so combineLatest gets a query after the 300 ms debounce without
     * any typing, and the first list is shown unfiltered.
     */
    private val query = BehaviorSubject.createDefault("")

    fun setQuery(query: String) {
        this.query.onNext(query)
    }

    override fun onFirstView() {
        // combineLatest emits only after both sources have emitted, then again for each new
        // warehouse list or each query that has been stable for 300 ms; errors go to ErrorIgnorer,
        // which ends the stream without updating the view.
        Observable.combineLatest(equipmentInteractor.observeAll()
                .map { warehouseList ->
                    warehouseList.map(WarehouseTools::warehouse)
                            .filter { it.id != moveAction.code }
                            .map { PreviewItem(it.id, it.name, it.isHome) }
                }
                .subscribeOn(Schedulers.io()),
                query.debounce(300, TimeUnit.MILLISECONDS),
                QueryFilter
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // QueryFilter returns an empty Optional2 only when the warehouse list
                            // is empty; a query with no matches gives a present but empty list, so
                            // setFlags receives (true, true) in that case and (true, false) when
                            // there are no warehouses.
                            viewState.setCompact(it.hasValue())
                            if (it.hasValue()) {
                                viewState.setFlags(it.requireValue.isEmpty(), true)
                                viewState.showSegments(it.requireValue)
                            } else {
                                viewState.setFlags(true, false)
                                viewState.showSegments(emptyList())
                            }
                        },
                        ErrorIgnorer
                )
                .addTo(destroyViewDisposables)
    }

    /**
     * The when is used as a value, so it must cover every ToolKey subtype; the guid variant passes
     * toolGuid together with code.
     */
    fun moveEquipment(warehouseId: Int) {
        val moveCompletable = when (moveAction) {
            is ToolKey.ToolKeyById -> {
                equipmentInteractor.moveById(
                        moveAction.code,
                        warehouseId
                )
            }
            is ToolKey.ToolKeyWithGuid -> {
                equipmentInteractor.moveByGuid(moveAction.toolGuid, moveAction.code, warehouseId)
            }
        }
        // The checked state is set on subscribe and reset when the move ends, before success
        // shows the count for warehouseId (which closes the screen) or an error its message.
        moveCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { viewState.setChecked(true) }
                .doOnComplete { viewState.setChecked(false) }
                .doOnError { viewState.setChecked(false) }
                .subscribe(
                        { viewState.showCount(warehouseId) },
                        { viewState.showLabel(defaultErrorMessageFactory.getErrorMessage(it)) }
                )
                .addTo(destroyViewDisposables)
    }
}
