/*
 * Screen for entering a subcontractor's name and email, picking a color from a horizontal list,
 * and saving them through the injected presenter. The presenter answers through the WorksView
 * callbacks. It can supply the color items, show a progress dialog, show an error dialog whose
 * retry button reruns the save, or deliver the saved contact. On success, the contact is handed to
 * the target controller and the screen is popped. Input is checked locally first, so the presenter
 * is only asked to save when both fields pass. When the controller is built with details, the
 * stored name and email fill the fields, which are then disabled.
 */
package ru.midavel.controller.subcontractor

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.estimate.EstimateBaseController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.util.predicate.EmailValidator
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.util.predicate.hideKeyboard
import ru.midavel.estimate5.SubcontractorPresenter
import ru.midavel.ui.subcontractor.adapter.SubcontractorColorDelegate as SubcontractorColorsAdapter
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem
import ru.midavel.util2.SimpleTextWatcher
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.subcontractors.WorksView

class SubcontractorAddingController(
    bundle: Bundle? = null
) : EstimateBaseController(bundle), WorksView,
    AlertDialogController.ButtonListener {

    private val notEmptyPredicate = NotEmptyPredicate()
    private val emailValidator = EmailValidator()
    /**
     * Null for controllers from createNew, because their args bundle has no entry under KEY;
     * non-null only via createWithDetails.
     */
    private val state = args.getParcelable<State>(KEY)

    @Inject
    lateinit var subcontractorAddingPresenter: SubcontractorPresenter

    @BindView(R.id.toolbar)
    lateinit var toolbar: View

    @BindView(R.id.tvTitle)
    lateinit var title: TextView

    @BindView(R.id.rvColorList)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tilSubcontractorName)
    lateinit var subcontractorNameLayout: TextInputLayout

    @BindView(R.id.etSubcontractorName)
    lateinit var subcontractorNameView: TextView

    @BindView(R.id.tilSubcontractorEmail)
    lateinit var subcontractorEmailLayout: TextInputLayout

    @BindView(R.id.etSubcontractorEmail)
    lateinit var subcontractorEmailView: TextView

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)
        // This reads the lateinit presenter field, so the field must already be set when this
        // runs, or Kotlin throws UninitializedPropertyAccessException.
        estimateComponent.inject(subcontractorAddingPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_subcontractor_adding, container, false)

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        title.setText(R.string.subcontractor_title)
        // The first lambda marks an item as selected when it equals the presenter's current
        // choice. The second stores a click and redraws every row so the old highlight is cleared.
        recyclerView.adapter = SubcontractorColorsAdapter(
            { subcontractorAddingPresenter.selectedColorItem == it },
            {
                subcontractorAddingPresenter.selectedColorItem = it
                recyclerView.adapter?.notifyDataSetChanged()
            }
        )
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        subcontractorNameView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                // Typing clears a validation error left by saveToolbarButtonClick. The
                // isInitialized check skips the clear if the listener fires before the layout is
                // bound.
                if (this@SubcontractorAddingController::subcontractorNameLayout.isInitialized) {
                    subcontractorNameLayout.error = null
                }
            }
        })
        subcontractorEmailView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
                if (this@SubcontractorAddingController::subcontractorNameLayout.isInitialized) {
                    subcontractorEmailLayout.error = null
                }
            }
        })
        // In details mode the fields are locked, so a save sends exactly the values passed to
        // createWithDetails; the color list stays selectable.
        state?.let { s ->
            subcontractorNameView.isEnabled = false
            subcontractorEmailView.isEnabled = false
            subcontractorNameView.text = s.name
            subcontractorEmailView.text = s.email
        }
    }

    /**
     * The cast relies on the adapter assigned in onPostViewInflate, so this must not run before
     * the view is inflated.
     */
    override fun showWorkList(items: List<SubcontractorColorItem>) {
        (recyclerView.adapter as SubcontractorColorsAdapter)
            .items = items
    }

    override fun showWorkName(message: String) {
        // REQUEST_CODE_CONTROLLER ties this dialog's buttons back to onButtonClicked, where the
        // positive button acts as retry.
        AlertDialogController.show(
            this,
            router,
            AlertDialogController.DialogConfig(
                REQUEST_CODE_CONTROLLER,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
            )
        )
    }

    override fun showWorksLoading() {
        ProgressDialogController.show(this, router, false)
    }

    override fun showEmptyWorks() {
        ProgressDialogController.show(this, router, true)
    }

    /**
     * If there is no target controller, or it does not implement the listener, the safe cast skips
     * the notification, but the screen still closes.
     */
    override fun showWork(subcontractorModel: ContactWithId) {
        (targetController as? SubcontractorSavedListener)
            ?.onSubcontractorSaved(subcontractorModel)
        goBack()
    }

    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        CalculatorKeyboard.bindBottomPadding(view, untilDestroyView)
    }

    override fun onButtonClicked(
        requestCode: Int,
        whichButton: AlertDialogController.ButtonType
    ) {
        // Clicks from dialogs with other request codes are ignored. The dialog is dismissed before
        // a retry, so a second failure can open a fresh one.
        if (requestCode != REQUEST_CODE_CONTROLLER) return
        AlertDialogController.dismiss(router, REQUEST_CODE_CONTROLLER)
        // Retry goes through the full save path, so validation runs again on whatever the fields
        // hold now.
        if (whichButton == AlertDialogController.ButtonType.POSITIVE) saveToolbarButtonClick()
    }

    @OnClick(R.id.btnToolbarClose)
    fun closeToolbarButtonClick() {
        goBack()
    }

    @OnClick(R.id.btnToolbarSave)
    fun saveToolbarButtonClick() {
        hideKeyboard(view)
        // Trimming makes a whitespace-only name empty, so it is judged the same as no name.
        val name = subcontractorNameView.text.toString().trim()
        // Both checks always run, so both errors can show at once. For example, a blank name with
        // a bad email sets two errors, and the presenter is not called.
        var isManuallyValid = true
        if (!notEmptyPredicate.test(name)) {
            subcontractorNameLayout.error = resources?.getString(R.string.error_can_not_be_empty)
            isManuallyValid = false
        }
        val email = subcontractorEmailView.text.toString().trim()
        if (!emailValidator.test(email)) {
            subcontractorEmailLayout.error = resources?.getString(R.string.error_check_input)
            isManuallyValid = false
        }
        if (isManuallyValid) {
            subcontractorAddingPresenter.saveSubcontractor(name, email)
        }
    }

    private fun goBack() {
        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        hideKeyboard(view)
        router.popCurrentController()
    }

    interface SubcontractorSavedListener {
        fun onSubcontractorSaved(subcontractorModel: ContactWithId)
    }

    /**
     * Parcelable so the prefilled values can travel in the controller's args bundle.
     */
    @Parcelize
    private data class State(
        val name: String, val email: String
    ) : Parcelable

    companion object {
        private const val KEY = "SubcontractorAddingController"
        /**
         * Identifies this controller's error dialog among the dialogs on the same router.
         */
        private const val REQUEST_CODE_CONTROLLER = 101

        fun createNew() =
            SubcontractorAddingController()

        /**
         * Stores State under KEY, which the state property reads back when the controller is
         * constructed.
         */
        fun createWithDetails(
            name: String, email: String
        ) = SubcontractorAddingController(
            bundleOf(KEY to State(name, email))
        )
    }
}
