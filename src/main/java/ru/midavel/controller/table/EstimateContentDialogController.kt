/*
 * Shows one estimate table row as a Conductor dialog controller, acting as the presenter's
 * MaterialsView. Before binding finishes, the row id and dialog type from the arguments go to the
 * presenter, which then drives the screen through the show/set callbacks. Those callbacks fill the
 * title, label, dates, subcontractor and one TableDialogSectionView per section. Focus changes in
 * the sections feed a debounced subject that reaches presenter.setLoading. Saving gathers the
 * items from every section for presenter.saveData, and section view states are saved and restored
 * by their position in the container.
 */
package ru.midavel.controller.table

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.snackbar.Snackbar
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import timber.log.Timber
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateController2
import ru.midavel.controller.subcontractor.SubcontractorsController
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.ItemCategory as TableDialogType
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.core.util.rx.disposeQuietly
import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData as SubcontractorsEditData
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.mapping.setGone
import ru.midavel.mapping.setVisibility
import ru.midavel.position.MaterialsView
import ru.midavel.presenter.table.EstimateContentDialogPresenterImpl as EstimateTableDialogPresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.ui.table.dialog.DialogNavigator
import ru.midavel.ui.widget.NestedScrollEdgeDelegate
import ru.midavel.ui.widget.section.SubsectionsChangeData
import ru.midavel.ui.widget.section.TableDialogSectionView
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.util2.setVisible
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

/**
 * A second alias for the imported ItemCategory, so TableType and TableDialogType name the same
 * enum.
 */
private typealias TableType = TableDialogType

/**
 * Gets the delete confirmation result through AlertDialogListener and receives presenter output
 * through MaterialsView.
 */
class EstimateContentDialogController(args: Bundle) : EstimateController2(args),
  AlertDialogController.AlertDialogListener, MaterialsView {

  @BindView(R.id.etcb_title_text_view)
  lateinit var title: TextView

  @BindView(R.id.etcb_sections_container_layout)
  lateinit var sectionsContainer: ViewGroup

  @BindView(R.id.etcb_date_view)
  lateinit var datesRangeView: TextView

  @BindView(R.id.etcb_material_container)
  lateinit var subcontractorContainer: ViewGroup

  @BindView(R.id.etcb_subcontractor_text_view)
  lateinit var subcontractorNameView: TextView

  @BindView(R.id.etcb_group_title)
  lateinit var groupTitle: TextView

  @BindView(R.id.etcb_scroll_view)
  lateinit var scrollView: NestedScrollView

  @BindView(R.id.etcb_bottom_divider)
  lateinit var bottomDivider: View

  @BindView(R.id.etcb_top_divider)
  lateinit var topDivider: View

  @BindView(R.id.viewValueLayout)
  lateinit var labelView: TextView

  @BindView(R.id.etcb_background)
  lateinit var background: View

  @BindView(R.id.etcb_keyboard_cancel)
  lateinit var removeButton: View

  @BindView(R.id.etcb_action_layout)
  lateinit var actionContainer: ViewGroup

  @BindView(R.id.etcb_content_container)
  lateinit var content: View

  @BindView(R.id.etcb_edit_view)
  lateinit var editView: View

  @BindView(R.id.etcb_dialog_background)
  lateinit var dialogBackground: View

  @Inject
  lateinit var presenter: EstimateTableDialogPresenter

  /**
   * Exists only between onPostViewInflate, which creates it, and onPreViewDestroy, which completes
   * it.
   */
  var editModeSubject: Subject<Boolean>? = null
  private var subscription: Disposable? = null
  private var snackbar: Snackbar? = null

  private var scrollHelper: NestedScrollEdgeDelegate? = null
  /**
   * Index of the section view that currently holds focus, or NO_INDEX (-1) when none does.
   */
  var focusedIndex = NO_INDEX
  /**
   * Written only by setMaterialsVisible; while it is true, tapping the dialog background does not
   * close the dialog.
   */
  var isEditMode = false
    private set
  /**
   * Filled by onRestoreViewState keyed by section position; populateSections removes each entry
   * once it is applied, so later rebuilds do not restore stale state.
   */
  private var sectionViewStates = SparseArray<Parcelable>()

  /**
   * Both getters read the arguments written by create on every access.
   */
  private val rowId: Long get() = args.getLong(ARG_ROW_ID)
  private val tableType: TableType get() = args.getSerializable(ARG_TABLE_TYPE) as TableType

  // Keeps the background sized to the content bounds
  private val layoutChangeListener = object : View.OnLayoutChangeListener {
    // Copies the content bounds into the background's layout params, e.g. left 0 and right 720
    // give width 720, and calls requestLayout only when a size actually differs so an unchanged
    // layout starts no extra pass.
    override fun onLayoutChange(
      v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
      val newWidth = abs(left - right)
      val newHeight = abs(top - bottom)

      var changed = false

      val params = background.layoutParams
      if (params.width != newWidth) {
        params.width = newWidth
        changed = true
      }

      if (params.height != newHeight) {
        params.height = newHeight
        changed = true
      }

      if (changed) {
        background.requestLayout()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View = inflater.inflate(
    R.layout.controller_table_dialog,
    container,
    false
  )

  /**
   * Back is always consumed by popping this controller.
   */
  override fun handleBack(): Boolean {
    router.popController(this)
    return true
  }

  override fun onRestoreViewState(view: View, savedViewState: Bundle) {
    super.onRestoreViewState(view, savedViewState)

    // The array order matches the child order saved in onSaveViewState, so each state lands under
    // the index of the section that produced it.
    savedViewState.getParcelableArray(KEY_SECTION_VIEWS_STATE)?.also { bundle ->
      bundle.forEachIndexed { index, item ->
        sectionViewStates.put(index, item)
      }

    }
  }

  override fun onSaveViewState(view: View, outState: Bundle) {
    super.onSaveViewState(view, outState)
    // Only section views are saved, in container order, which is what lets populateSections match
    // states to sections by index.
    val sections = (0 until sectionsContainer.childCount).map { sectionsContainer.getChildAt(it) }.filterIsInstance<TableDialogSectionView>()
      .map { it.onSaveInstanceState() }.toTypedArray()
    outState.putParcelableArray(KEY_SECTION_VIEWS_STATE, sections)
  }

  override fun onPostViewCreate(view: View) {

    content.addSystemTopPadding(view)

    // The bottom padding follows the calculator keyboard until the view is destroyed, when
    // untilDestroyView ends the binding.
    CalculatorKeyboard.bindBottomPadding(
      view = view,
      compositeDisposable = untilDestroyView
    )
  }

  /**
   * Undoes what onPostViewInflate set up; completing the subject ends the debounced edit mode
   * stream.
   */
  override fun onPreViewDestroy(view: View) {
    snackbar?.dismiss()
    subscription.disposeQuietly()
    scrollHelper?.clearScrollListener()
    editModeSubject?.onComplete()
    content.removeOnLayoutChangeListener(layoutChangeListener)
    super.onPreViewDestroy(view)
  }

  protected override fun onPostViewInflate(view: View) {
    super.onPostViewInflate(view)
    // A new subject is made for each inflated view. Focus events pass through a 200 ms debounce
    // and distinctUntilChanged, so moving focus from one field to another (false then true within
    // 200 ms) reaches setEditMode as a single true, or as nothing if edit mode is already on.
    editModeSubject = PublishSubject.create()
    // Focus changes are debounced before the edit mode is applied
    subscription = editModeSubject
      ?.debounce(200, TimeUnit.MILLISECONDS)
      ?.distinctUntilChanged()
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribe(this::setEditMode, Timber::e)

    content.addOnLayoutChangeListener(layoutChangeListener)
    // The delegate toggles the top and bottom dividers through these callbacks as the scroll view
    // reaches its edges; its listener is cleared in onPreViewDestroy.
    scrollHelper = NestedScrollEdgeDelegate(scrollView, { topDivider.setVisibility(it) }, { bottomDivider.setVisibility(it) })

    // The group title is shown only for BUDGET_GROUP rows.
    groupTitle.setVisible(tableType == TableType.BUDGET_GROUP)
    // A tap outside the dialog closes it only when edit mode is off.
    dialogBackground.setOnRippleClickListener {
      if (!isEditMode) {
        router.popController(this)
      }
    }
  }

  override fun onViewBound(view: View) {
    // Set before super.onViewBound, so the presenter already has the row and type during the base
    // binding.
    presenter.selectedId = rowId
    presenter.dialogType = tableType

    super.onViewBound(view)
  }

  override fun showMaterialName(name: String) {
    // The snackbar's retry action repeats the deletion of this row.
    showSnackbar(name) { presenter.deletePosition(rowId) }
  }

  override fun showMaterialCode(code: String) {
    // The snackbar's retry action repeats the save.
    showSnackbar(code) { onSaveClick() }
  }

  override fun showMaterialsLoading() {
    saveChanges()
  }

  override fun showMaterialsEmpty() {
    handleBack()
  }

  /**
   * Visible means edit mode: the edit view is shown and the action container hidden, or the
   * reverse. Leaving edit mode also hides the keyboard, and either way any snackbar is dismissed.
   */
  fun setMaterialsVisible(visible: Boolean) {
    if (!visible) {
      hideKeyboard(activity)
    }

    this.isEditMode = visible

    editView.setGone(!visible)
    actionContainer.setGone(visible)

    snackbar?.dismiss()
  }

  override fun setMaterialsEnabled(enabled: Boolean) {
    // Shows or hides the progress dialog on top of this controller.
    ProgressDialogController.toggle(this, enabled)
  }

  override fun setMaterialsSelected(selected: Boolean) {
    // The click listener is attached only when the button becomes visible.
    removeButton.visibility = if (selected) View.VISIBLE else View.GONE
    if (selected) {
      removeButton.setOnClickListener { confirmRemove() }
    }
  }

  protected override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
    super.onChangeStarted(changeHandler, changeType)
    // The calculator keyboard loses focus whenever this controller is leaving.
    if (!changeType.isEnter) {
      CalculatorKeyboard.blur()
    }
  }

  override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
    // The dialog is dismissed for any button, and only POSITIVE deletes the row.
    AlertDialogController.dismiss(router, REQUEST_DELETE_CONFIRM)
    when (whichButton) {
      AlertDialogController.ButtonType.POSITIVE -> presenter.deletePosition(rowId)
      else -> Unit
    }
  }

  fun onSaveClick() {
    saveChanges()
  }

  fun onCancelButtonClick() {
    // Unlike saveChanges, cancelling also refreshes every section, throwing away the values being
    // edited.
    clearFocus(true)
  }

  fun onContentClick() {
    hideKeyboard(activity)
  }

  protected override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
    estimateComponent.inject(presenter)

    // Only the two over-budget types ask the presenter to update the in-work flag; every other
    // type hides the remove button.
    if (tableType == TableType.WORK_OVER_BUDGET || tableType == TableType.PURCHASE_OVER_BUDGET) {
      presenter.updateInWorkFlag()
    } else {
      removeButton.setVisible(false)
    }
  }

  /**
   * Section data is collected before focus is cleared, and clearFocus(false) leaves the sections
   * as typed rather than refreshing them.
   */
  private fun saveChanges() {
    snackbar?.dismiss()
    val items = collectSectionData()
    clearFocus(false)
    presenter.saveData(items)
  }

  private fun clearFocus(clearAll: Boolean) {
    activity?.currentFocus?.clearFocus()
    if (clearAll) resetSections()
  }

  /**
   * The debounced edit mode state arrives here on the main thread and is passed on as the
   * presenter's loading flag.
   */
  private fun setEditMode(isEditMode: Boolean) {
    presenter.setLoading(isEditMode)
  }

  private fun confirmRemove() {
    val config = AlertDialogController.DialogConfig(
      requestCode = REQUEST_DELETE_CONFIRM,
      titleRes = R.string.remove_estimate_position_dialog_title,
      messageRes = R.string.remove_estimate_position_dialog_message,
      negativeRes = R.string.cancel,
      positiveRes = R.string.delete
    )

    AlertDialogController.show(this, router, config)
  }

  /**
   * Replaces any current snackbar, and does nothing when there is no view. The snackbar is
   * indefinite, so it stays until a later snackbar, save, edit mode change or view teardown
   * dismisses it.
   */
  private fun showSnackbar(message: String, listener: View.OnClickListener) {
    view?.also {
      snackbar?.dismiss()
      snackbar = Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
      snackbar?.setAction(R.string.retry, listener)
      snackbar?.show()
    }
  }

  private fun showTitle(number: String, name: String) {
    // The title is formatted from the row number and name; with no activity the text becomes null.
    title.text = activity?.resources?.getString(R.string.table_dialog_title, number, name)
  }

  /**
   * Joins the items of all sections, in container order, into one flat list, skipping sections
   * that return no items.
   */
  private fun collectSectionData(): List<Any> {
    return sectionsContainer.children.filterIsInstance<TableDialogSectionView>()
      .map(TableDialogSectionView::buildSavedData)
      .filter(List<*>::isNotEmpty)
      .flatten()
      .toList()
  }

  private fun populateSections(sections: List<TableDialogSection>) {
    // Sections are rebuilt from scratch on every showMaterial call.
    sectionsContainer.removeAllViews()
    val context = activity as Context
    for ((index, section) in sections.withIndex()) {
      val view = TableDialogSectionView(context).also { sectionView ->
        sectionViewStates[index]?.let {
          sectionView.onRestoreInstanceState(it)
        }
        sectionViewStates.remove(index)

        sectionView.index = index
        if (tableType == TableType.WORK_MAIN) {
          // Only WORK_MAIN sections disable their view pager while editing.
          sectionView.needToDisableViewPagerInEditMode = true
        }
        // For example, if section 0 has focus and section 1 gains it before 0 reports the loss,
        // focusedIndex becomes 1 and true is emitted. Section 0's later loss no longer matches
        // focusedIndex, so no false is emitted and edit mode stays on.
        sectionView.focusChanged = { hasFocus, index ->

          if (focusedIndex == NO_INDEX && hasFocus) {
            focusedIndex = index
          }

          if (focusedIndex == index && hasFocus.not()) {
            editModeSubject?.onNext(false)
            focusedIndex = NO_INDEX
          }

          if (hasFocus) {
            focusedIndex = index
            editModeSubject?.onNext(true)
          }

        }
        // Every section except the first gets a title margin.
        sectionView.bindSection(
          section = section,
          needTitleMargin = index != 0
        )
      }

      sectionsContainer.addView(view)

    }
  }

  override fun showMaterial(model: TableDialogInfo) {
    showTitle(model.index, model.name)
    // A null labelRes hides the label entirely.
    if (model.labelRes == null) {
      labelView.setVisible(false)
    } else {
      labelView.setVisible(true)
      labelView.setText(model.labelRes!!)
    }

    populateSections(model.sections)
  }

  fun openDialog(dialogNavigator: DialogNavigator?) {
    // Uses a child router in the action container; the navigator opens only when that router has
    // no root yet, so repeated calls do not stack screens, and a null navigator does nothing.
    val router = getChildRouter(actionContainer)
    if (!router.hasRootController()) {
      dialogNavigator?.open(router, rowId)
    }
  }

  @SuppressLint("SetTextI18n")
  override fun showMaterialDetails(startDate: String, endDate: String) {
    // The range is hidden when either end is blank, but the text is still written.
    datesRangeView.visibility = if (startDate.isBlank() || endDate.isBlank()) View.GONE else View.VISIBLE
    datesRangeView.text = "$startDate \u2013 $endDate"
  }

  override fun showMaterialItem(item: SubcontractorItem?) {
    if (item != null) {
      subcontractorContainer.setVisible(true)
      subcontractorNameView.text = item.getColoredName()
    } else {
      subcontractorContainer.setVisible(false)
    }
  }

  fun showSubcontractorsEdit(subcontractorsEditData: SubcontractorsEditData) {
    hideKeyboard(activity)

    val subsectionsChangeData = collectSectionData()

    // Throws if no WorkChangeData belongs to the selected row; SubsectionsChangeData is optional
    // and may be null.
    val changeData = subsectionsChangeData.firstOrNull { it is WorkChangeData && it.rowId == presenter.selectedId } as? WorkChangeData
      ?: throw IllegalStateException("Couldn't edit Subcontractors: failed to extract Main Work Sections data")

    val sectionsData = subsectionsChangeData.firstOrNull { it is SubsectionsChangeData } as? SubsectionsChangeData

    val subcontractorsController = SubcontractorsController.create(changeData, sectionsData)

    // The subcontractors screen is pushed onto this controller's router with the edit transition.
    router?.pushController(RouterTransaction.with(subcontractorsController).apply { editTransition() })
  }

  override fun showMaterials(visible: Boolean) = setMaterialsVisible(visible)

  override fun showMaterialPrice(workPrice: DialogNavigator) = openDialog(workPrice)

  override fun showMaterialUnit(editData: SubcontractorsEditData) = showSubcontractorsEdit(editData)

  private fun resetSections() {
    // Resets every section view through refresh.
    sectionsContainer.children
      .filterIsInstance<TableDialogSectionView>()
      .forEach(TableDialogSectionView::refresh)
  }

  companion object {
    private const val ARG_TABLE_TYPE = "arg_table_type"
    private const val ARG_ROW_ID = "arg_row_id"
    private const val KEY_SECTION_VIEWS_STATE = "section_views_state"

    /**
     * Request code used both to show and to dismiss the delete confirmation dialog.
     */
    private const val REQUEST_DELETE_CONFIRM = 1

    private const val NO_INDEX = -1

    /**
     * Stores the row id and dialog type in the arguments Bundle that the rowId and tableType
     * getters read back.
     */
    fun create(rowId: Long, dialogType: TableDialogType) = EstimateContentDialogController(
      Bundle().apply {
        putLong(ARG_ROW_ID, rowId)
        putSerializable(ARG_TABLE_TYPE, dialogType)
      }
    )
  }
}

/**
 * The saved data of a section is just its collectItems result.
 */
private fun TableDialogSectionView.buildSavedData(): List<Any> = collectItems()

private fun SubcontractorItem.getColoredName() = coloredName

/**
 * Passes the work data and the optional sections data straight to newInstance.
 */
private fun SubcontractorsController.Factory.create(
  workChangeData: WorkChangeData,
  subsectionsChangeData: SubsectionsChangeData?
) = newInstance(workChangeData, subsectionsChangeData)
