/*
 * Tracks the last step id of an estimate, which becomes the current group id, and trims the stored
 * project list. loadLastStepId clears the stored id, records the sync time, then subscribes to the
 * estimate details and maps them to their last step id. It reports success to the view as empty
 * and any error as a failure. onStart keeps only projects whose estimates have steps and pass
 * sortByColumn, then saves them back.
 */
package ru.midavel.directory.presenter

import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import ru.midavel.estimate.EstimateInfo
import ru.midavel.estimate.EstimateStatus
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.directories.view.ErrorDialogView

class ProjectStepsPresenter : DirectoryPresenter<ErrorDialogView>() {

	lateinit var projectInteractor: DataRepository
	lateinit var schedulersProvider: SchedulersProvider
	lateinit var globalEstimateInteractor: SyncRepository

	private var stepId: Long? = null

	fun loadLastStepId(estimateId: Long) {
		// Cleared first so that currentGroupId throws, instead of returning a stale id, until the
		// new details arrive.
		stepId = null
		globalEstimateInteractor.setLastSyncTime(estimateId)
		projectInteractor
			.observeDetails(estimateId)
			.map(LastStepIdMapper)

			.applySchedulers(schedulersProvider)
			.subscribe({
				stepId = it
				viewState.showEmpty()
			}, {
				timber.log.Timber.e(it)
				viewState.showFailure(IllegalStateException("Couldn't get last step id"))
			})
			.addTo(destroyViewDisposables)
	}

	override fun onStart() {
		super.onStart()
		// Keeps only projects that still have editable estimates with steps
		val projects = projectInteractor.deletedItems
			?.map { project ->
				val estimates = project.estimateInfoList
					.filter { estimateInfo ->
						estimateInfo.stepIds.isNotEmpty() && estimateInfo.sortByColumn()
					}
					.toList()
				// Projects left with no matching estimates become null and are dropped by
				// filterNotNull. The others are copied with only the estimates that were kept.
				if (estimates.isEmpty()) null else project.copy(estimateInfoList = estimates.toMutableList())
			}
			?.filterNotNull()
			?.toList()
		// Only a null deletedItems list counts as a failure. An empty filtered list is still
		// saved.
		if (projects == null) {
			viewState.showFailure(IllegalStateException("Couldn't get projects"))
		} else {
			projectInteractor.saveItems(projects)
		}
	}

	override val currentGroupId get() = stepId!!

	/**
	 * Shows progress while extraItems has entries and hides it when the list is empty.
	 */
	fun needsDirectoryReload() {
		if (projectInteractor.extraItems.isEmpty()) {
			viewState.hideProgress()
		} else {
			viewState.showProgress()
		}
	}

	/**
	 * && binds tighter than ||, so edit mode matters only for IN_WORK. DRAFT and ON_AGREEMENT pass
	 * whatever the flag is.
	 */
	private fun EstimateInfo.sortByColumn() =
		this.status == EstimateStatus.DRAFT ||
				this.status == EstimateStatus.ON_AGREEMENT ||
				this.status == EstimateStatus.IN_WORK && this.isInEditMode

	private object LastStepIdMapper : Function<EstimateInfo, Long> {

		override fun apply(t: EstimateInfo): Long {
			return t.lastStepId()
		}

		/**
		 * last() throws on an empty stepIds list, and RxJava routes that exception to the
		 * subscribe error callback in loadLastStepId.
		 */
		fun EstimateInfo.lastStepId() = stepIds.last()
	}
}
