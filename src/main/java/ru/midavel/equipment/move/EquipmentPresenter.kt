/*
 * Drives an edit dialog that shows the storage history and runs removeById or removeTag requests.
 * onStart and retry subscribe to the history and show either the options or a field error. Each
 * request runs on the io scheduler, closes the view on success and is remembered so that
 * retryLastRequest can repeat it. All subscriptions go into destroyViewDisposables.
 */
package ru.midavel.equipment.move

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.repository.StorageRepository
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.items.view.EditDialogView

class EquipmentPresenter : DestroyAwareController<EditDialogView>() {

	sealed class EquipmentAction {

		class IndexAction(val index: Int) : EquipmentAction()

		class NameAction(val name: String) : EquipmentAction()
	}

	lateinit var equipmentInteractor: StorageRepository
	lateinit var errorMessageFactory: ErrorMessageProvider

	/**
	 * Set before each request is subscribed, so a failed request can be repeated with the same
	 * argument.
	 */
	private var lastAction: EquipmentAction? = null

	private fun subscribeEquipment() {
		// Save is enabled on subscribe and disabled once the history result or error arrives.
		// Errors are shown with true as the second argument.
		equipmentInteractor
				.observeHistory()

				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.doOnEvent { _, _ ->
					viewState.setSaveEnabled(false)
				}
				.doOnSubscribe {
					viewState.setSaveEnabled(true)
				}
				.subscribe(viewState::showOptions, { error ->
					viewState.showFieldError(errorMessageFactory.getErrorMessage(error), true)
				})
				.addTo(destroyViewDisposables)
	}

	/**
	 * Save is enabled on subscribe and disabled only on error. Request errors pass false as the
	 * second argument, unlike history errors.
	 */
	private fun subscribe(createFunction: () -> Completable) {
		createFunction()

				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())

				.doOnSubscribe {
					viewState.setSaveEnabled(true)
				}
				.doOnError {
					viewState.setSaveEnabled(false)
				}
				.subscribe(viewState::close, { error ->
					viewState.showFieldError(errorMessageFactory.getErrorMessage(error), false)
				})
				.addTo(destroyViewDisposables)
	}

	fun loadById(id: Int) {
		lastAction = EquipmentAction.IndexAction(id)
		val createFunction = { equipmentInteractor.removeById(id) }
		subscribe(createFunction)
	}

	fun loadByName(name: String) {
		lastAction = EquipmentAction.NameAction(name)
		val createFunction = { equipmentInteractor.removeTag(name) }
		subscribe(createFunction)
	}

	override fun onStart() {
		subscribeEquipment()
	}

	fun retry() {
		subscribeEquipment()
	}

	/**
	 * Does nothing when no request has been made yet.
	 */
	fun retryLastRequest() {
		val action = lastAction
		if (action != null) {
			if (action is EquipmentAction.IndexAction) {
				loadById(action.index)
			} else if (action is EquipmentAction.NameAction) {
				loadByName(action.name)
			}
		}
	}
}
