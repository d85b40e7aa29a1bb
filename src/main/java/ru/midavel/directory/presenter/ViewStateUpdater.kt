/*
 * Pushes DirectoryState changes to a list dialog view by diffing the old and new states, and calls
 * the view only for fields that changed. onStateChanged runs the header, content, navigation,
 * selection and progress steps in a fixed order, and each step compares only its own fields.
 * Errors and zero-data configs go to the injected callbacks rather than to the view.
 */
package ru.midavel.directory.presenter

import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.estimate.content.EstimateContentController
import ru.midavel.format.Optional
import ru.midavel.ui.directory.DirectoryState
import ru.midavel.ui.directory.LoadState
import ru.midavel.directories.view.ListDialogView

class ViewStateUpdater(
	private val viewState: ListDialogView,
	private val showZeroData: (ZeroDataController.Config) -> Unit,
	private val showErrorMessage: (Throwable) -> Unit
) {

	/**
	 * Reloads the items when the list or the chosen directory changes, and passes the index of the
	 * chosen id. For example, id 7 in ids [3, 7, 9] gives position 1.
	 */
	private fun updateSelection(oldState: DirectoryState, newState: DirectoryState) {
		if (oldState.directories.value != newState.directories.value ||
			oldState.chosenDirectory.value != newState.chosenDirectory.value
		) {
			if (newState.directories.isPresent &&
				newState.chosenDirectory.isPresent
			) {
				val value = newState.directories.requireValue
				val selectedId = newState.chosenDirectory.requireValue
					.id

				// -1 when the chosen directory is not in the list
				val selectedPosition = value
					.indexOfFirst { value1 ->
						value1.id == selectedId
					}

				viewState.loadItems(value, Optional(selectedPosition))
			} else {
				// If either the list or the choice is absent, the view gets an empty list and no
				// selection.
				viewState.loadItems(emptyList(), Optional.empty())
			}
		}
	}

	private fun handleNavigation(oldState: DirectoryState, newState: DirectoryState) {
		if (oldState.noDataReason.value != newState.noDataReason.value) {
			if (newState.noDataReason.isPresent) {
				val reason = newState.noDataReason.unwrap()
				// Reasons other than Error and ZeroData trigger no callback.
				if (reason is LoadState.Error) {
					showErrorMessage(reason.throwable)
				} else if (reason is LoadState.ZeroData) {
					showZeroData(reason.config)
				}
			} else if (oldState.noDataReason.isPresent) {
				val reason = oldState.noDataReason.unwrap()
				if (reason is LoadState.Error) {
					viewState.refresh()
				} else {
					viewState.scrollToTop()
				}
			}
		}
	}

	private fun updateHeader(oldState: DirectoryState, newState: DirectoryState) {
		if (oldState.isProgress != newState.isProgress) {
			viewState.setEditable(newState.isProgress)
		}
		if (oldState.isDialogProgress != newState.isDialogProgress) {
			viewState.setCounterVisible(newState.isDialogProgress)
		}
	}


	private fun updateProgress(oldState: DirectoryState, newState: DirectoryState) {
		if (oldState.isShowSearch != newState.isShowSearch) {
			viewState.setSwipeEnabled(newState.isShowSearch)
		}
	}

	private fun updateContent(oldState: DirectoryState, newState: DirectoryState) {
		// Compares the optional tables with equals. A table that has disappeared sends an empty
		// list, so the old rows are cleared.
		if (!oldState.table.equals(newState.table)) {
			val items = if (newState.table.isPresent) {
				EstimateContentController.RowMapper.mapRows(newState.table.requireValue)
			} else {
				ArrayList()
			}

			viewState.showResults(items)
		}
	}

	fun onStateChanged(oldState: DirectoryState, newState: DirectoryState) {
		updateHeader(oldState, newState)
		updateContent(oldState, newState)
		handleNavigation(oldState, newState)
		updateSelection(oldState, newState)
		updateProgress(oldState, newState)
	}
}
