/*
 * Dialog controller that lets the user mark one work row of an estimate table as closed through a
 * checkbox, and shows the state the presenter sends back through the ControlsOptionView callbacks.
 * The row id goes into the args Bundle in create, is read in showWork and is set on the presenter
 * before the component injects it. User toggles reach the presenter through doneCheckedListener.
 * State set by the presenter goes through setOptionChecked, which detaches that listener while it
 * writes.
 */
package ru.midavel.controller.table.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.budget.estimate.WorkEstimateClosePresenter
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.setGone
import ru.midavel.mapping.showToast
import ru.midavel.position.actions.ControlsOptionView

class WorkMainTableDialogActionController(args: Bundle? = null) : EstimateBaseController(args), ControlsOptionView {

    @Inject
    internal lateinit var actionPresenter: WorkEstimateClosePresenter

    override fun onPostViewInflate(inflated: View) {
        super.onPostViewInflate(inflated)
        doneCheckBox.setOnCheckedChangeListener(doneCheckedListener)
    }

    override fun showWork(component: EstimateComponent) {
        super.showWork(component)
        // The id comes from the Bundle written by create; if the key is missing, getLong returns
        // 0.
        actionPresenter.rowId = args.getLong(ARG_ROW_ID)
        component.inject(actionPresenter)
    }

    lateinit var root: View
    lateinit var doneCheckBox: CheckBox

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_table_dialog_action_work_main, container, false)
    }

    /**
     * Kept in a field so that setOptionChecked can detach it and reattach the same instance.
     */
    private val doneCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
        actionPresenter.setClosed(isChecked)
    }

    companion object {

        private const val ARG_ROW_ID = "row_id"

        fun create(rowId: Long) = WorkMainTableDialogActionController(Bundle().apply {
            putLong(ARG_ROW_ID, rowId)
        })
    }

    override fun setEnabled(isEnabled: Boolean) {
        // Disabling hides the whole root view rather than greying it out.
        root.setGone(!isEnabled)
    }

    override fun showOptionTitle(title: String) {
        activity?.showToast(title)
    }

    override fun setOptionSelected(isSelected: Boolean) {
        // Selection controls whether the checkbox can be used, not whether it is checked.
        doneCheckBox.isEnabled = isSelected
    }

    override fun setOptionVisible(isVisible: Boolean) {
        // The progress dialog is shown or hidden only when an estimate container with a header
        // exists; otherwise the call does nothing.
        findEstimateContainer()?.header?.let { router ->
            ProgressDialogController.show(this, router, isVisible, true)
        }
    }

    override fun setOptionChecked(isChecked: Boolean) {
        // Detach the listener so that setting the state from code is not reported back to the presenter
        doneCheckBox.setOnCheckedChangeListener(null)
        doneCheckBox.isChecked = isChecked
        doneCheckBox.setOnCheckedChangeListener(doneCheckedListener)
    }

    override fun showOptionHint() {
        activity?.showToast(R.string.error_change_close_status)
    }
}
