/*
 * Dialog controller with one checkbox that marks a purchase row as closed. The row id from
 * "row_id" is set on the presenter before injection, and user changes to the checkbox call
 * changeClosed. The ControlsActionView overrides hide or show the layout, show a progress dialog
 * in the header router, show toasts, and set the checkbox from state without sending that change
 * back to the presenter.
 */
package ru.midavel.controller.table.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import butterknife.BindView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.budget.estimate.PurchaseEstimatePresenter
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.setGone
import ru.midavel.mapping.showToast
import ru.midavel.position.actions.ControlsActionView

class PurchaseMainTableDialogActionController(bundle: Bundle? = null) : EstimateBaseController(bundle), ControlsActionView {

  @Inject
  lateinit var actionPresenter: PurchaseEstimatePresenter

  @BindView(R.id.purchaseMainTableDialogCheckBox) lateinit var doneCheckBox: CheckBox
  @BindView(R.id.purchaseMainTableDialog) lateinit var root: View

  /**
   * The component is nullable: with null, rowId is still set but the presenter gets no injection.
   */
  override fun injectComponent(estimateComponent: EstimateComponent?) {
    super.injectComponent(estimateComponent)
    actionPresenter.rowId = args.getLong("row_id")
    estimateComponent?.inject(actionPresenter)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
    return inflater.inflate(R.layout.controller_table_dialog_action_work_main, container, false)
  }

  override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    // checkedChangeListener is a property set up at construction, so it already exists here even
    // though it is declared below.
    doneCheckBox.setOnCheckedChangeListener(checkedChangeListener)
  }

  private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { v, checked ->
    actionPresenter.changeClosed(checked)
  }

  override fun setEnabled(value: Boolean) {
    // setGone(!value): false hides the layout.
    root.setGone(!value)
  }

  override fun setActionVisible(value: Boolean) {
    // Unlike the other dialogs, value false also goes through show, with a fourth argument of
    // true.
    findEstimateContainer()?.header?.let { router ->
        ProgressDialogController.show(this, router, value, true)
    }
  }

  override fun showActionTitle(message: String) {
    // With no activity attached, the toast is skipped.
    activity?.run { showToast(message) }
  }

  override fun setActionChecked(value: Boolean) {
    // The listener is detached first so this programmatic change does not call changeClosed, then
    // it is reattached for later user taps.
    doneCheckBox.setOnCheckedChangeListener(null)
    doneCheckBox.isChecked = value
    doneCheckBox.setOnCheckedChangeListener(checkedChangeListener)
  }

  override fun showActionHint() {
    activity?.run { showToast(R.string.error_change_close_status) }
  }

  companion object {

    /**
     * Builds the Bundle directly with the same "row_id" key that injectComponent reads.
     */
    fun newInstance(id: Long) = PurchaseMainTableDialogActionController(Bundle().apply { putLong("row_id", id) })
  }
}
