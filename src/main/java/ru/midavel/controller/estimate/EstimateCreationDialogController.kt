/*
 * Shows a light edit dialog where the user names a new estimate for a project and passes the name
 * to the injected presenter. The project id travels in the controller's args bundle: create writes
 * it and submitEstimate reads it back. The NoteView callbacks hide the dialog view and show a
 * progress dialog or an error dialog. The error dialog, with request code 101, routes back through
 * onButtonClicked to retry the submit or close. The keyboard is shown when the view is bound and
 * hidden before the view is destroyed or the controller is popped.
 */
package ru.midavel.controller.estimate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.rxkotlin.plusAssign
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.presenter.estimate3.NewEstimatePresenter
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.setVisible
import ru.midavel.presenter2.NoteView

class EstimateCreationDialogController(args: Bundle? = null) : BaseController(args),
    AlertDialogController.AlertDialogListener, NoteView {

    companion object {
        /**
         * Stores projectId under the key that submitEstimate reads. A controller built with the
         * no-argument constructor lacks that key and throws on submit.
         */
        fun create(projectId: Long): EstimateCreationDialogController {
            val ctrl = EstimateCreationDialogController()
            ctrl.args.putLong("ru.midavel.controller.project_id", projectId)
            return ctrl
        }
    }

    lateinit var titleView: TextView

    lateinit var messageView: TextView

    lateinit var negativeButton: Button

    lateinit var positiveButton: Button

    lateinit var editView: EditText

    lateinit var dialogContent: LinearLayout

    lateinit var estimateCreationPresenter: NewEstimatePresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(estimateCreationPresenter)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_edit_light, container, false)
    }

    override fun onPostViewCreate(view: View) {
        dialogContent.addSystemBottomPadding()
    }

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        KeyboardUtils.showKeyboard(editView)
    }

    override fun onPreViewDestroy(view: View) {
        KeyboardUtils.hideKeyboard(activity)
        super.onPreViewDestroy(view)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        titleView.setText(R.string.estimate_creation_dialog_title)
        messageView.setText(R.string.estimate_creation_dialog_message)

        negativeButton.setText(R.string.cancel)
        negativeButton.setOnClickListener { closeDialog() }

        positiveButton.setText(R.string.creation_dialog_create_button)
        positiveButton.setOnClickListener { submitEstimate() }

        editView.requestFocus()

        // The create button is enabled only while the entered name is not empty
        val subscription = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(editView)
                .map { NotEmptyPredicate().test(it.toString()) }
                .subscribe(positiveButton::setEnabled)
        // textChanges emits the current text as soon as it is subscribed, so an empty field leaves
        // the create button disabled from the start. The subscription is added to untilDestroyView
        // with the rest of the view-scoped subscriptions.
        untilDestroyView += subscription
    }

    //region Note view
    override fun showNote(message: String) {
        // Hides the input dialog so that only the error dialog shows. The view is null when it is
        // not attached, and the check skips that case.
        val view = view
        if (view != null) view.setVisible(false)

        // Request code 101 is the id that onButtonClicked checks to recognise this dialog's
        // buttons.
        val params = AlertDialogController.DialogConfig(
            requestCode = 101,
            titleRes = R.string.default_error_text,
            message = message,
            negativeRes = R.string.close,
            positiveRes = R.string.retry
        )
        AlertDialogController.show(this, router, params)
    }

    override fun expandNote() {
        val view = view
        if (view != null) view.setVisible(false)

        ProgressDialogController.show(this, router, true)
    }

    override fun hideNote() {
        // Passing false to the same show call removes the progress dialog opened by expandNote.
        ProgressDialogController.show(this, router, false)
    }

    override fun collapseNote() = closeDialog()
    //endregion

    override fun onButtonClicked(dialogId: Int, whichButton: AlertDialogController.ButtonType) {
        // Handles only the error dialog opened by showNote. It is dismissed first; then retry
        // resubmits the current text and close pops this controller.
        if (dialogId == 101) {
            AlertDialogController.dismiss(router, dialogId)
            when (whichButton) {
                AlertDialogController.ButtonType.POSITIVE -> submitEstimate()
                AlertDialogController.ButtonType.NEGATIVE -> closeDialog()
                else -> {}
            }
        }
    }

    private fun closeDialog() {
        KeyboardUtils.hideKeyboard(activity)
        router.popController(this)
    }

    private fun submitEstimate() {
        // -1 marks a missing id, since create always stores a real one.
        val projectId = args.getLong("ru.midavel.controller.project_id", -1L)
        if (projectId ==-1L)
            throw IllegalStateException("Project id is required for estimate creation")

        // Surrounding spaces are trimmed, so "  Kitchen " is sent as "Kitchen".
        val name = editView.text.trim().toString()
        estimateCreationPresenter.createEstimate(projectId, name)
    }
}
