/*
 * Shows a list of subcontractors for a work item and lets the user select one, add or edit one, or
 * delete one after confirming. The creating arguments carry the required WorkChangeData and an
 * optional SubsectionsChangeData, which injectComponent hands to the presenter before it is
 * injected. The presenter drives the screen through the WorkEditView callbacks, which show items,
 * progress and errors. Deletion is held in savedDeleteId until the dialog with request code 102
 * answers. Adding or editing pushes SubcontractorAddingController onto the estimate container's
 * header router, and onSubcontractorSaved receives the result.
 */
package ru.midavel.controller.subcontractor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.project.CompanySubcontractor
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate5.WorkEstimatePresenter2
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.subcontractor.SubcontractorAction
import ru.midavel.ui.subcontractor.adapter.SubcontractorDelegate as SubcontractorAdapter
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.ui.pricing.fields.WorkChangeData
import ru.midavel.ui.widget.section.SubsectionsChangeData
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPaddings
import ru.midavel.subcontractors.WorkEditView

class SubcontractorsController(bundle: Bundle? = null) :
    EstimateBaseController(bundle),
    WorkEditView,
    AlertDialogController.ButtonListener,
    SubcontractorAddingController.SubcontractorSavedListener {

    companion object Factory {

        /**
         * The bundle keys must match the ones read in injectComponent; subsectionsChangeData may
         * be null and is stored as such.
         */
        fun newInstance(
            workChangeData: WorkChangeData,
            subsectionsChangeData: SubsectionsChangeData?
        ): SubcontractorsController = SubcontractorsController(
            bundleOf(
                "work_data" to workChangeData,
                "work_subsection_data" to subsectionsChangeData
            )
        )
    }

    /**
     * Must be assigned before injectComponent, which writes fields onto it; any earlier read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var subcontractorsPresenter: WorkEstimatePresenter2

    lateinit var toolbar: Toolbar

    lateinit var recyclerView: RecyclerView

    lateinit var progressBar: View

    lateinit var title: TextView

    /**
     * Holds the id of the row whose delete dialog is open. A cancelled dialog leaves it set, and
     * the next DELETE action overwrites it.
     */
    private var savedDeleteId: Long? = null

    override fun showWorkForm() {
        // Rebinds every row, so each row's selection is asked again through the presenter's
        // isSelected callback given to the adapter.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun createView(layoutInflater: LayoutInflater, container: ViewGroup): View =
        layoutInflater.inflate(R.layout.controller_subcontractors, container, false)

    override fun showSaveProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideSaveProgress() {
        progressBar.visibility = View.GONE
    }

    override fun onPostViewCreate(view: View) {
        // Top system insets pad both the toolbar and the list; the bottom inset pads the root
        // view.
        toolbar.addSystemTopPaddings(
            toolbar,
            recyclerView
        )

        view.addSystemBottomPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        title.setText(R.string.subcontractor_title)

        toolbar.setNavigationOnClickListener { closeScreen() }
        // Callbacks in order: selection query, row action, selecting id 0L, opening an empty
        // adding form, and opening a form filled from a given contact.
        recyclerView.adapter = SubcontractorAdapter(
            { subcontractorsPresenter.isSelected(it) },
            { item, action ->
                handleItemAction(item, action)
            },
            { subcontractorsPresenter.selectEstimate(0L) },
            { openAddingScreen(null) },
            { openAddingScreen(it) }
        )
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
    }

    /**
     * Отображает список доступных вариантов
     *
     * @param items список доступных вариантов
     */
    override fun showWorkOptions(items: List<AdapterItem>) {
        (recyclerView.adapter as SubcontractorAdapter).setItems(items)
    }

    override fun closeScreen() {
        // Hides the keyboard before popping, while the activity is still reachable from this
        // controller.
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    override fun onSubcontractorSaved(subcontractorModel: ContactWithId) {
        // Reached because openAddingScreen makes this controller the adding screen's target; the
        // saved contact's id becomes the selection.
        subcontractorsPresenter.selectEstimate(subcontractorModel.id)
    }

    private fun showDeleteDialog(item: SubcontractorItem) {
        // With no context, for example when the view is detached, no dialog is shown, but
        // savedDeleteId stays set.
        applicationContext?.let { context ->
            val message = context.getString(
                R.string.subcontractor_delete_dialog_message,
                "<b>${item.coloredName}</b>"
            )

            // Request code 102 routes the button press to the delete branch of onButtonClicked.
            AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                    102,
                    titleRes = R.string.subcontractor_delete_dialog_title,
                    message = message,
                    positiveRes = R.string.delete,
                    cancelable = true,
                    negativeRes = R.string.cancel
                )
            )
        }
    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)

        // Missing work data makes the screen unusable, so it fails at once; missing subsection
        // data simply gives null.
        val workChangeData = args.getParcelable<WorkChangeData>("work_data")
            ?: throw IllegalStateException("Unable to edit Subcontractors: no Work Change Data passed to controller")
        val subsectionsChangeData = args.getParcelable<SubsectionsChangeData>("work_subsection_data")

        subcontractorsPresenter.workChangeData = workChangeData
        subcontractorsPresenter.section = subsectionsChangeData

        // The presenter fields are set first, so they are already present when injection runs.
        estimateComponent.inject(subcontractorsPresenter)
    }

    private fun handleItemAction(item: SubcontractorItem, action: SubcontractorAction) {
        when (action) {
            SubcontractorAction.SELECT -> {
                subcontractorsPresenter.selectEstimate(item.subcontractorId)
            }
            SubcontractorAction.DELETE -> {
                savedDeleteId = item.subcontractorId
                showDeleteDialog(item)
            }
        }
    }

    override fun showWorkError(message: String) {
        // Request code 101 with only a close button; onButtonClicked just dismisses it.
        AlertDialogController.show(
            this,
            router,
            AlertDialogController.DialogConfig(
                101,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close
            )
        )
    }

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        when (requestCode) {
            // error dialog
            101 -> {
                // Dismissal is explicit for both codes, so the dialog stays on the router until
                // this handler removes it.
                AlertDialogController.dismiss(router, 101)
            }
            // delete confirmation dialog
            102 -> {
                AlertDialogController.dismiss(router, 102)

                // Only the positive button deletes. Example: DELETE on a row with id 7 stores 7,
                // and pressing delete calls changeEstimate(7) and then clears the id; cancel
                // leaves it unchanged.
                if (whichButton == AlertDialogController.ButtonType.POSITIVE) {
                    savedDeleteId?.let {
                        subcontractorsPresenter.changeEstimate(it)
                    }
                    savedDeleteId = null
                }
            }
        }
    }

    private fun openAddingScreen(withContact: CompanySubcontractor?) {
        // With no estimate container, or a container without a header, the adding controller is
        // built but never pushed.
        val c = findEstimateContainer()
        val container = c?.header
        val controller = if (withContact == null) {
            SubcontractorAddingController.createNew()
        } else {
            SubcontractorAddingController.createWithDetails(
                email = withContact.email,
                name = withContact.name
            )
        }
        // Setting the target lets the adding screen call onSubcontractorSaved on this controller
        // once it saves.
        controller.targetController = this

        if (container != null) {
            val transaction = RouterTransaction.with(controller)
            // Applies the shared edit transition to the transaction before it is pushed onto the
            // header router.
            transaction.editTransition()

            container.pushController(transaction)
        }
    }

}
