/*
 * Dialog controller for one budget estimate group row, whose id comes from the "row_id" bundle
 * argument. Its two switches send their checked state, along with the row id, to the injected
 * presenter through saveEstimate and restoreEstimate. The ControlsListView and ControlsLoadingView
 * overrides set or flip those switches, show or hide the layout, show an error alert or a progress
 * dialog in the estimate container's header router, and close the dialog. The edit button pushes a
 * group edit controller onto that same header router.
 */
package ru.midavel.controller.table.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.budget.estimate.BudgetEstimatePresenter
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.controller.estimate.edit.BudgetEstimateEditGroupController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.position.actions.ControlsListView
import ru.midavel.position.actions.ControlsLoadingView
import ru.midavel.ui.helpers.editTransition
import ru.midavel.view.table.action.OnPositionDeleteListener
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util2.setVisible
import ru.midavel.util2.toBundle

class BudgetEstimateGroupDialogActionController(bundle: Bundle? = null) :
  EstimateBaseController(bundle),
  ControlsListView, ControlsLoadingView, OnPositionDeleteListener {

  /**
   * Read from args once, on first use; if "row_id" is missing, Bundle.getLong gives 0.
   */
  private val id by lazy {
    args.getLong("row_id")
  }

  @Inject
  lateinit var actionPresenter: BudgetEstimatePresenter

  @BindView(R.id.budgetEstimateGroupDialogEditButton) lateinit var editButton: Button
  @BindView(R.id.budgetEstimateGroupDialogRegisterSwitch) lateinit var switchPositionsInGroup: SwitchCompat
  @BindView(R.id.budgetEstimateGroupDialogSectionLimitSwitch) lateinit var switchPositionsFields: SwitchCompat
  @BindView(R.id.budgetEstimateGroupDialog) lateinit var rootView: View

  override fun injectComponent(estimateComponent: EstimateComponent) {
    super.injectComponent(estimateComponent)
    // actionPresenter is lateinit, so it must already be set when this line runs, or reading it
    // throws.
    estimateComponent.inject(actionPresenter)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_group_dialog_action_edit, container, false)
  }

  override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    // The edit button is shown each time the view is inflated.
    editButton.setVisible(true)

    switchPositionsInGroup.setOnRippleClickListener {
      // Sends the switch's checked state as read at click time, together with the row id.
      actionPresenter.saveEstimate(id, switchPositionsInGroup.isChecked)
    }

    switchPositionsFields.setOnRippleClickListener {
      actionPresenter.restoreEstimate(id, switchPositionsFields.isChecked)
    }
  }

  /**
   * Reads the row id straight from args rather than through the lazy id, so it builds a presenter
   * for the same row.
   */
  fun createPresenter(): BudgetEstimatePresenter = BudgetEstimatePresenter(args.getLong("row_id"))

  override fun setControlsEnabled(value: Boolean) {
    // "Enabled" is shown as visibility: false hides the whole dialog layout instead of disabling
    // the controls.
    rootView.setVisible(value)
  }

  override fun showControlsTitle(message: String) {
    // Without an estimate container or header router, no alert appears and the message is lost.
    findEstimateContainer()?.header?.let { router ->
      AlertDialogController.launcher.show(this, router,
          AlertDialogController.DialogConfig(
              requestCode = -1,
              titleRes = R.string.error_title,
              message = message,
              negativeRes = R.string.ok,
              dismissOnClick = true
          ))
    }
  }

  override fun setControlsState(inGroup: Boolean, fields: Boolean) {
    // Sets both switches from state, e.g. (true, false) checks the in-group switch and clears the
    // fields switch.
    switchPositionsInGroup.isChecked = inGroup
    switchPositionsFields.isChecked = fields
  }

  override fun setControlsVisible(value: Boolean) {
    findEstimateContainer()?.header?.let {
      ProgressDialogController.show(this, it, value)
    }
  }

  override fun showControlsEmpty() {
    // Inverts the in-group switch: a switch that is checked becomes unchecked, which undoes the
    // user's last toggle.
    switchPositionsInGroup.isChecked = !switchPositionsInGroup.isChecked
  }

  override fun showControlsSaved() {
    // Inverts the fields switch in the same way.
    switchPositionsFields.isChecked = !switchPositionsFields.isChecked
  }

  override fun showControlsSpinner() {
    // Pops whatever is on top of the parent's router, which closes the dialog that holds this
    // controller; if there is no parent, nothing happens.
    parentController?.router?.popCurrentController()
  }

  @OnClick(R.id.budgetEstimateGroupDialogEditButton)
  fun onEditClick() {
    val router = findEstimateContainer()?.header
    val budgetEditController = BudgetEstimateEditGroupController.create(args.getLong("row_id"), this)
    // The edit controller is always built, but it is pushed only when a header router exists.
    if (router != null) {
      val transaction = RouterTransaction.with(budgetEditController)
      transaction.editTransition()
      router.pushController(transaction)
    }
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
     * Stores the id under "row_id", the same key that id and createPresenter read.
     */
    fun newInstance(id: Long) = BudgetEstimateGroupDialogActionController(("row_id" to id).toBundle())
  }
}
