/*
 * Presents one tool's details screen. It loads the tool, a summary list and log records from
 * StorageRepository, shows them through the view, and sends each user edit back to the repository.
 * The last loaded or edited state is cached in tool. Every successful edit copies that cache with
 * the new value, and most failed edits redraw the field from the cache. Text and cost edits are
 * tracked per field in pendingRequests, so a newer edit disposes an older one still in flight.
 * onFirstViewAttach starts the log stream and then calls loadTool.
 */
package ru.midavel.equipment.move

import android.content.res.Resources
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.util.Disposables
import ru.midavel.data.repository.StorageRepository
import ru.midavel.data.CalendarDate
import ru.midavel.data.ImageInfo
import ru.midavel.warehouse.tool.Tool
import ru.midavel.items.view.ErrorSnackView
import ru.midavel.tool.status.ToolStatus
import ru.midavel.ui.list.equipment.toolactions.ToolLogItem as LogItem
import ru.midavel.ui.list.equipment.toolactions.ShowMoreItem
import ru.midavel.util2.TempImageCache
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import timber.log.Timber
import java.math.BigDecimal

class ToolPresenter(private val toolGuid: String) : DestroyAwareController<ErrorSnackView>() {

	lateinit var equipmentInteractor: StorageRepository

	lateinit var resources: Resources

	lateinit var defaultErrorMessageFactory: ErrorMessageProvider

	lateinit var schedulersProvider: SchedulersProvider

	lateinit var tmpFilesManager: TempImageCache

	private var tool: Tool? = null
	/**
	 * Holds one disposable per edited field. An entry that is disposed counts the same as no entry
	 * when deciding whether to skip an unchanged value.
	 */
	private val pendingRequests : MutableMap<ChangeType, Disposable> = mutableMapOf()
	/**
	 * Holds the photos picked for upload. uploadPhotos sends them and then empties this list.
	 */
	var equipment : List<ImageInfo> = listOf()

	/**
	 * Each read calls createTempImageUri again rather than returning a stored value.
	 */
	val tmpFilesUri: Uri? get() = tmpFilesManager.createTempImageUri()

	private enum class ChangeType {
		CHANGE_NAME,
		CHANGE_INVENTORY_NUMBER,
		CHANGE_COST,
		CHANGE_DESCRIPTION
	}

	fun loadTool() {
		// combineLatest emits only after all three sources have emitted once, then again whenever
		// any of them emits. The third source's value is dropped and only acts as a trigger.
		val disposable = Observable.combineLatest(
			equipmentInteractor.findByName(toolGuid).toObservable(),
			equipmentInteractor.observeSummaryList(),
			equipmentInteractor.listByCategory(toolGuid, 1).toObservable(),
			Function3 { tool, equipmentTotalInfo, _ -> Pair(tool, equipmentTotalInfo.currencySign) })
			.applySchedulers(schedulersProvider)
			.doOnSubscribe { view.setEnabled(true) }
			.subscribe ({ (tool, currency) ->
				// A later summary re-emits the tool loaded at start: the one changed here since wins.
				this.tool = this.tool ?: tool
				showTool(this.tool ?: tool, currency)
				view.setEnabled(false)
			},
					{
						view.showSuccess(defaultErrorMessageFactory.getErrorMessage(it))
						view.setEnabled(false)
					}
			)
		disposable.addTo(destroyViewDisposables)
	}

	override fun onFirstViewAttach() {
		val disposable = equipmentInteractor.observeWithFlag()
				.applySchedulers(schedulersProvider)
				.subscribe ({ (ready, boolean) ->
					if (ready.isNotEmpty()) {
						// Example: three records with the flag set give three LogItems followed by
						// one ShowMoreItem; with the flag clear they give three items.
						val list = ready.map { LogItem(it) } + if (boolean) listOf(ShowMoreItem) else listOf()
						view.showRecords(list)
					} else {
						// No records give an empty list whatever the flag says.
						view.showRecords(emptyList())
					}
				}, Timber::e)
		disposable.addTo(destroyViewDisposables)

		loadTool()
	}

	fun loadLocation() {
		// The first group whose tools map holds toolGuid supplies the subtitle. The cached tool is
		// updated only if it was already loaded, since copy goes through a null check.
		val disposable = equipmentInteractor.observeAll()
				.applySchedulers(schedulersProvider)
				.subscribe ({ list -> list.find { it.tools.containsKey(toolGuid) }?.let { tool = tool?.copy(warehouseTitle = it.warehouse.title); view.setSubtitle(it.warehouse.title) } }, Timber::e)
		disposable.addTo(destroyViewDisposables)
	}

	fun uploadPhotos() {
		if (equipment.isEmpty()) {
			return
		}
		// The first uploaded photo becomes the preview only when the tool has none yet. With no
		// tool loaded this is also true.
		val mainPhoto = tool?.previewUrl == null
		val disposable = equipmentInteractor.queryWithFilters(toolGuid, mainPhoto, equipment)
				.applySchedulers(schedulersProvider)
				.doOnSubscribe { view.setEnabled(true) }
				.doOnEvent { _, _ ->
					view.setEnabled(false)
					// Runs on success and on error alike, so the picked list and the temporary
					// image are cleared either way.
					equipment = emptyList()
					tmpFilesManager.deleteTempImage()
				}
				.subscribe ({ photos -> photos.firstOrNull()
						?.takeIf { mainPhoto }
						?.let {
							view.showHeader(it)
							this.tool = tool?.copy(previewUrl = it)
						}
				}, {
					view.showErrorSnack(defaultErrorMessageFactory.getErrorMessage(it))
				})

		disposable.addTo(destroyViewDisposables)
	}

	fun changeDescription(newDescription: String) {
		// Nothing to send when the value is unchanged and no update is in flight
		if (!pendingRequests.containsKey(ChangeType.CHANGE_DESCRIPTION) || pendingRequests[ChangeType.CHANGE_DESCRIPTION]?.isDisposed != false) {
			// Example: the description is "A" and the user sends "B", then sends "A" again while
			// "B" is still pending. This check is skipped, so "A" is sent and the "B" request is
			// disposed. The skip is needed because the cache still reads "A" until "B" succeeds.
			if (newDescription == tool?.description) {
				return
			}
		}
		Disposables.disposeQuietly(pendingRequests[ChangeType.CHANGE_DESCRIPTION])
		val disposable = equipmentInteractor.updateText(toolGuid, newDescription)
				.applySchedulers(schedulersProvider)
				.subscribe ({
					tool = tool?.copy(description = newDescription)
				}, {
					// The rejected value on screen is replaced by the last cached description.
					showDescription()
					view.showErrorSnack()
				})
		// This is added to equipmentInteractor.scheduler rather than destroyViewDisposables. It is
		// kept in pendingRequests so the next edit of this field can dispose it.
		disposable.addTo(equipmentInteractor.scheduler)
		pendingRequests[ChangeType.CHANGE_DESCRIPTION] = disposable
	}

	fun changeInventoryNumber(newNumber: String) {
		// Uses the same skip rule as changeDescription, keyed on the inventory number.
		if (!pendingRequests.containsKey(ChangeType.CHANGE_INVENTORY_NUMBER) || pendingRequests[ChangeType.CHANGE_INVENTORY_NUMBER]?.isDisposed != false) {
			if (newNumber == tool?.inventoryNumber) {
				return
			}
		}
		Disposables.disposeQuietly(pendingRequests[ChangeType.CHANGE_INVENTORY_NUMBER])
		val disposable = equipmentInteractor.saveText(toolGuid, newNumber)
				.applySchedulers(schedulersProvider)
				.subscribe ({
					tool = tool?.copy(inventoryNumber = newNumber)
				}, {
					showInventoryNumber()
					view.showErrorSnack()
				})
		disposable.addTo(equipmentInteractor.scheduler)
		pendingRequests[ChangeType.CHANGE_INVENTORY_NUMBER] = disposable
	}

	fun changeName(newName: String) {
		if (!pendingRequests.containsKey(ChangeType.CHANGE_NAME) || pendingRequests[ChangeType.CHANGE_NAME]?.isDisposed != false) {
			if (newName == tool?.title) {
				return
			}
		}
		// An empty name is refused locally and the field is restored. This check comes after the
		// unchanged check, so an empty name equal to the cached title returns silently.
		if (newName.isEmpty()) {
			view.showMessage(resources.getString(R.string.error_can_not_be_empty))
			showName()
			return
		}
		Disposables.disposeQuietly(pendingRequests[ChangeType.CHANGE_NAME])
		val disposable = equipmentInteractor.replaceText(toolGuid, newName)
				.applySchedulers(schedulersProvider)
				.subscribe ({
					tool = tool?.copy(title = newName)
				}, {
					showName()
					view.showErrorSnack()
				})
		disposable.addTo(equipmentInteractor.scheduler)
		pendingRequests[ChangeType.CHANGE_NAME] = disposable
	}

	override fun onDestroy() {
		// Reading an unset lateinit throws, so each one is checked in case the presenter is
		// destroyed before injection.
		if (::tmpFilesManager.isInitialized) {
			tmpFilesManager.deleteTempImage()
		}
		if (::equipmentInteractor.isInitialized) {
			equipmentInteractor.reset()
		}
		super.onDestroy()
	}

	fun deleteTool() {
		// On success the view closes. Busy is cleared in doOnEvent on both outcomes.
		val disposable = equipmentInteractor.removeByName(toolGuid)
				.applySchedulers(schedulersProvider)
				.doOnSubscribe { view.setBusy(true) }
				.doOnEvent { view.setBusy(false) }
				.subscribe (view::close, { view.showErrorSnack(defaultErrorMessageFactory.getErrorMessage(it)) })
		disposable.addTo(destroyViewDisposables)
	}

	fun changeCost(newCost: BigDecimal) {
		if (!pendingRequests.containsKey(ChangeType.CHANGE_COST) || pendingRequests[ChangeType.CHANGE_COST]?.isDisposed != false) {
			// BigDecimal equality also compares scale, so 1.0 and 1.00 differ and that change is
			// still sent.
			if (newCost == tool?.cost) {
				return
			}
		}
		Disposables.disposeQuietly(pendingRequests[ChangeType.CHANGE_COST])
		val disposable = equipmentInteractor.saveAmount(toolGuid, newCost)
				.applySchedulers(schedulersProvider)
				.subscribe ({
					tool = tool?.copy(cost = newCost)
				}, {
					showCost()
					view.showErrorSnack()
				})
		disposable.addTo(equipmentInteractor.scheduler)
		pendingRequests[ChangeType.CHANGE_COST] = disposable
	}

	fun changeResponsible(responsible: Long) {
		val disposable = equipmentInteractor.saveLimit(toolGuid, responsible)
				.applySchedulers(schedulersProvider)
				.doOnSubscribe { view.setBusy(true) }
				.doOnEvent { view.setBusy(false) }
				.subscribe ({
					// The value is stored as purchaseDate, the field that showResponsible redraws
					// from.
					tool = tool?.copy(purchaseDate = CalendarDate(responsible))
				}, {
					showResponsible()
					view.showErrorSnack(defaultErrorMessageFactory.getErrorMessage(it))
				})
		disposable.addTo(destroyViewDisposables)
	}

	fun changeLocation(location: Long) {
		val disposable = equipmentInteractor.updateTime(toolGuid, location)
				.applySchedulers(schedulersProvider)
				.doOnSubscribe { view.setBusy(true) }
				.doOnEvent { view.setBusy(false) }
				.subscribe ({
					// The value is stored as freeDate, the field that showLocation redraws from.
					tool = tool?.copy(freeDate = CalendarDate(location))
				}, {
					showLocation()
					view.showErrorSnack(defaultErrorMessageFactory.getErrorMessage(it))
				})
		disposable.addTo(destroyViewDisposables)
	}

	fun changeStatus(newStatus: ToolStatus) {
		// Statuses are compared by ordinal. With no tool loaded the cached status is null, so the
		// request is always sent.
		if(newStatus.ordinal == tool?.status) {
			return
		}
		val disposable = equipmentInteractor.updateCount(toolGuid, newStatus.ordinal)
				.applySchedulers(schedulersProvider)
				.doOnSubscribe { view.setBusy(true) }
				.doOnEvent { view.setBusy(false) }
				.subscribe ({
					view.showDetails(newStatus)
					// After a status change, the free-date entry is cleared on screen.
					view.showEntry(null)
					tool = tool?.copy(status = newStatus.ordinal)
				}, {
					view.showErrorSnack(defaultErrorMessageFactory.getErrorMessage(it))
				})
		disposable.addTo(destroyViewDisposables)
	}

	private fun showTool(tool: Tool, currency: String) {
		// isReady controls both whether the view is touchable and how the cost is shown.
		view.setTouchable(equipmentInteractor.isReady())
		view.showInfo(tool.description)
		view.showEntry(tool.freeDate)
		view.updateEntry(tool.purchaseDate)
		view.setSubtitle(tool.warehouseTitle)
		view.showAmount(tool.cost, equipmentInteractor.isReady())
		view.showTip(resources.getString(R.string.tool_cost_with_currency_hint, currency))
		view.setCaption(tool.inventoryNumber ?: "")
		view.showWarning(tool.title)
		view.showHeader(tool.previewUrl)
		// A status value that lookup cannot map leaves the status display unchanged.
		ToolStatus.lookup(tool.status)?.let { view.showDetails(it) }
		view.hideErrorSnack()
	}

	/**
	 * These helpers redraw one field from the cached tool after a failed request. They do nothing
	 * when the tool or that field is null.
	 */
	private fun showName() { tool?.title?.let { view.showWarning(it) } }

	private fun showInventoryNumber() { tool?.inventoryNumber?.let { view.setCaption(it) } }

	private fun showDescription() { tool?.description?.let { view.showInfo(it) } }

	private fun showCost() { tool?.cost?.let { view.showAmount(it, equipmentInteractor.isReady()) } }

	private fun showResponsible() { tool?.purchaseDate?.let { view.updateEntry(it) } }

	private fun showLocation() { tool?.freeDate?.let { view.showEntry(it) } }

}
