/*
 * Shows the current step name of a budget estimate together with previous-step and next-step
 * buttons. It implements NoteFieldView so the injected BudgetStepsPresenter can push the step name
 * and the button states. The note-named callbacks drive these widgets: one sets the name label and
 * two toggle whether each button is enabled. Both buttons start disabled, and their clicks are
 * forwarded to goPrevious and goNext.
 */
package ru.midavel.controller.estimate.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.budget.steps.BudgetStepsPresenter
import ru.midavel.order.wizard.NoteFieldView

class BudgetEstimateStepSwitcherController(bundle: Bundle? = null)
    : EstimateBaseController(bundle), NoteFieldView {

    @Inject
    lateinit var stepSwitcherPresenter: BudgetStepsPresenter

    @BindView(R.id.controller_budget_estimate_step_switcher_tv_step_name)
    lateinit var stepNameView: TextView

    @BindView(R.id.controller_budget_estimate_step_switcher_button_next_step)
    lateinit var nextStepButton: View

    @BindView(R.id.controller_budget_estimate_step_switcher_button_prev_step)
    lateinit var prevStepButton: View

    override fun showNoteText(name: String) {
        stepNameView.text = name
    }

    /**
     * Despite the name, this only enables or disables the previous-step button and never changes
     * anyone's visibility.
     */
    override fun setNoteVisible(isVisible: Boolean) {
        prevStepButton.isEnabled = isVisible
    }

    /**
     * Enables or disables the next-step button.
     */
    override fun setNoteEnabled(isEnabled: Boolean) {
        nextStepButton.isEnabled = isEnabled
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        // This runs after super.showWork and reads the lateinit stepSwitcherPresenter, which must
        // already be set by then.
        estimateComponent.inject(stepSwitcherPresenter)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = inflater.inflate(R.layout.controller_budget_estimate_step_switcher, container, false)

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        // Both buttons start disabled, so no step change can be requested until the presenter
        // enables them through setNoteVisible and setNoteEnabled.
        nextStepButton.isEnabled = false
        prevStepButton.isEnabled = false

        nextStepButton.setOnClickListener {
            stepSwitcherPresenter.goNext()
        }
        prevStepButton.setOnClickListener {
            stepSwitcherPresenter.goPrevious()
        }
    }
}
