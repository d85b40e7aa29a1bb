/*
 * Dialog controller for one budget estimate table row. It has a section switch, an edit button, a
 * refuse/resume text button and a group switch area. The row id from "row_id" is given to the
 * injected presenter before that presenter's own dependencies are injected. Switch clicks and
 * refuse taps go to the presenter. The MaterialControlsView and ControlsLoadingView overrides
 * toggle the buttons and switches, show progress dialogs in the header router, and post an
 * indefinite retry snackbar. The snackbar is kept in a field so onDestroyView and onConfirmed can
 * dismiss it.
 */
package ru.midavel.controller.table.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.budget.estimate.BudgetEstimateRowPresenter
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.edit.BudgetEstimateEditController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.position.actions.ControlsLoadingView
import ru.midavel.position.actions.MaterialControlsView
import ru.midavel.ui.helpers.editTransition
import ru.midavel.view.table.action.OnPositionDeleteListener
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util2.setVisible
import ru.midavel.util2.toBundle

class BudgetEstimateTableDialogActionController(bundle: Bundle? = null) :
  EstimateBaseController(bundle),
  MaterialControlsView, ControlsLoadingView, OnPositionDeleteListener {

  @Inject
  lateinit var actionPresenter: BudgetEstimateRowPresenter

  @BindView(R.id.budgetEstimateTableDialogEditButton) lateinit var editButton: Button
  @BindView(R.id.budgetEstimateTableDialogRefuseTextView) lateinit var refuseButton: TextView
  @BindView(R.id.budgetEstimateTableDialog) lateinit var root: View
  @BindView(R.id.budgetEstimateTableDialogSwitch) lateinit var switchView: SwitchCompat
  @BindView(R.id.budgetEstimateTableDialogGroupSwitch) lateinit var switchGroup: View

  /**
   * The latest snackbar from showMessage, or null before any message.
   */
  private var snackbar: Snackbar? = null

  override fun injectComponent(estimateComponent: EstimateComponent) {
    super.injectComponent(estimateComponent)
    // The row id has to be on the presenter before it is injected, so this assignment comes first.
    actionPresenter.selectedRowId = args.getLong("row_id")
    estimateComponent.inject(actionPresenter)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_table_dialog_action_edit, container, false)
  }

  override fun onDestroyView(view: View) {
    super.onDestroyView(view)
    // The snackbar is indefinite, so it is dismissed here to keep it from outliving the view.
    snackbar?.dismiss()
  }

  override fun showControlsSpinner() {
    parentController?.router?.popCurrentController()
  }

  override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    switchView.setOnRippleClickListener {
      // Sends the switch's checked state as read when clicked.
      actionPresenter.setSectionPosition(switchView.isChecked)
    }
  }

  @OnClick(R.id.budgetEstimateTableDialogEditButton)
  fun onEditClick() {
    val parent = findEstimateContainer()?.header

    // Passes this controller as parent. The edit controller is pushed only when a header router
    // exists.
    val budgetEditController = BudgetEstimateEditController.create(args.getLong("row_id"), parent = this)
    if (parent != null) {
      val transaction = RouterTransaction.with(budgetEditController)
      transaction.editTransition()
      parent.pushController(transaction)
    }
  }

  /**
   * Shared by showProgress (true) and hideProgressBar (false), so both use the same header router
   * lookup.
   */
  private fun showActionDialog(isVisible: Boolean) {
    findEstimateContainer()?.header?.let {
      ProgressDialogController.show(this, it, isVisible)
    }
  }

  override fun setSecondControl(value: Boolean) {
    // Ignores value: any call closes the dialog through showControlsSpinner.
    showControlsSpinner()
  }

  override fun setThirdControl(value: Boolean) {
    // GONE also removes the group area from layout, unlike INVISIBLE.
    switchGroup.visibility = if (value) View.VISIBLE else View.GONE
  }

  override fun setFifthControl(value: Boolean) {
    // Switches to refuse mode: the edit button hides and the refuse button shows, with true
    // choosing the resume text and false the refuse text.
    editButton.setVisible(false)
    refuseButton.setVisible(true)
    refuseButton.setText(if (value)
      R.string.budget_estimate_content_dialog_resume_work_button_text
    else
      R.string.budget_estimate_content_dialog_refuse_work_button_text)

    // The listener is replaced on each call, so only one updateSectionPosition runs per tap.
    refuseButton.setOnClickListener {
      actionPresenter.updateSectionPosition()
    }
  }

  override fun setFourthControl(value: Boolean) {
    switchView.isChecked = value
  }

  override fun setFirstControl(value: Boolean) {
    findEstimateContainer()?.header?.let { router ->
      if (value)
        // true shows a progress dialog with a fourth argument of false; false dismisses it instead
        // of calling show with false.
        ProgressDialogController.show(this, router, true, false)
      else
        ProgressDialogController.dismissProgress(this, router)
    }
  }

  /**
   * Passes false to showActionDialog, while showProgress passes true.
   */
  override fun hideProgressBar() {
    showActionDialog(false)
  }

  override fun showControlsLoading() {
    // Inverts the section switch, undoing the user's last toggle.
    switchView.isChecked = !switchView.isChecked
  }

  override fun hideControlsLoading() {
    // Reverses setFifthControl: edit shown, refuse hidden, group area visible again.
    editButton.setVisible(true)
    refuseButton.setVisible(false)
    switchGroup.visibility = View.VISIBLE
  }

  override fun showMessage(message: String) {
    // Anchored on the container's root view; without a container, no snackbar appears and the
    // field keeps its old value.
    findEstimateContainer()?.rootView?.let {
      snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).apply {
        setAction(R.string.retry) {
          // Retry repeats the same presenter call as the refuse button.
          actionPresenter.updateSectionPosition()
        }
        show()
      }
    }
  }

  override fun showProgress() {
    showActionDialog(true)
  }

  override fun showControls() {
    // Hides the dialog's root layout.
    root.setVisible(false)
  }

  override fun onConfirmed() {
    // Clears a pending retry snackbar; with none shown, this does nothing.
    snackbar?.dismiss()
  }

  /**
   * The row this dialog acts on is gone, so the dialog closes.
   */
  override fun onPositionDeleted() {
    // The dialog is this controller's parent: it closes with this row.
    (parentController ?: this).let { it.router.popController(it) }
  }

  companion object {

    /**
     * Stores the id under "row_id", which injectComponent and onEditClick read.
     */
    fun newInstance(id: Long) = BudgetEstimateTableDialogActionController(("row_id" to id).toBundle())
  }
}
