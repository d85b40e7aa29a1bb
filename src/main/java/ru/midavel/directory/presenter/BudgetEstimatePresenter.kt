/*
 * Gives the directory its current group id from the repository's selected estimate step, and
 * throws when no step or id is present.
 */
package ru.midavel.directory.presenter

import ru.midavel.estimate2.EstimateRepository
import ru.midavel.directories.view.ListDialogView

class BudgetEstimatePresenter : DirectoryPresenter<ListDialogView>() {

	lateinit var budgetEstimateInteractor: EstimateRepository

	override val currentGroupId get() = budgetEstimateInteractor.selectedEstimateStep()?.id!!
}
