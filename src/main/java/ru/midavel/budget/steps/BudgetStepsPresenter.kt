/*
 * Drives a step-by-step note view from a stream of estimate steps. onInit subscribes to the
 * repository's step list on the main thread, keeps the latest list and shows the step the
 * repository reports as selected. goNext and goPrevious move one position from currentIndex, and
 * showStep writes the selection back to the repository before updating the view.
 * budgetEstimateInteractor is lateinit and must be assigned before onInit runs.
 */
package ru.midavel.budget.steps

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.d.e.p.estimate.EstimateStep
import ru.midavel.estimate2.EstimateRepository
import ru.midavel.order.wizard.NoteFieldView

class BudgetStepsPresenter : DestroyAwareController<NoteFieldView>() {

    private var steps: List<EstimateStep> = emptyList()

    /**
     * Index into steps of the step last shown; only showStep changes it.
     */
    private var currentIndex: Int = 0

    lateinit var budgetEstimateInteractor: EstimateRepository

    // Position of the selected step in the list, 0 when nothing is selected or it is not found
    private fun findCurrentIndex(): Int {
        val selectedStepId = budgetEstimateInteractor.selectedEstimateStep()?.id
        selectedStepId ?: return 0

        val selectedStepIndex = steps.indexOfFirst { it.id == selectedStepId }

        return if (selectedStepIndex == -1) 0 else selectedStepIndex
    }

    override fun onInit() {
        super.onInit()
        destroyViewDisposables += budgetEstimateInteractor.observeSteps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    steps = list
                    if (list.isNotEmpty()) {
                        // Each new list is searched by the selected step's id, so the position
                        // follows that step if the list is reordered; an unknown id starts again
                        // at 0.
                        showStep(findCurrentIndex())
                    } else {
                        // An empty list has no step to show, so the note is hidden and disabled
                        // and currentIndex keeps its old value.
                        view.setNoteVisible(false)
                        view.setNoteEnabled(false)
                    }
                })
    }

    fun goNext() {
        showStep(currentIndex + 1)
    }

    fun goPrevious() {
        showStep(currentIndex - 1)
    }

    private fun showStep(index: Int) {
        val step = steps[index]
        // The selection goes to the repository first, so findCurrentIndex finds this step when the
        // next list arrives.
        budgetEstimateInteractor.selectStep(step.id)

        currentIndex = index
        view.showNoteText(step.title)

        val last = steps.size - 1

        // Navigation controls depend on whether the step is first, last or in between
        when {
            // With three steps last is 2: index 0 is hidden but enabled, 1 is visible and enabled,
            // and 2 is visible but disabled; a single step is hidden and disabled.
            last == 0 -> {
                view.setNoteVisible(false)
                view.setNoteEnabled(false)
            }
            index == 0 -> {
                view.setNoteVisible(false)
                view.setNoteEnabled(true)
            }
            index == last -> {
                view.setNoteVisible(true)
                view.setNoteEnabled(false)
            }
            index > 0 && index < last -> {
                view.setNoteVisible(true)
                view.setNoteEnabled(true)
            }
        }
    }

}
