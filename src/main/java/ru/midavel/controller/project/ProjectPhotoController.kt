/*
 * Detail screen for one project photo, showing its image, date and description, with optional
 * editing and deletion. All photo data comes from a ProjectPhotoArguments parcelable in the
 * arguments bundle. It is reread on every access and rewritten when the description changes, so
 * later reads see the new text. Toolbar actions open an edit dialog (103) or a delete confirmation
 * (104), and their results go to the presenter. The presenter's callbacks show error dialogs
 * (101/102) and progress dialogs, update the description, or report deletion to the target
 * controller through PhotoEditListener.
 */
package ru.midavel.controller.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import com.bluelinelabs.conductor.Controller
import com.github.chrisbanes.photoview.PhotoView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogWithEditText
import ru.midavel.controller.PhotoViewController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.presenter.CommentPresenter
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.view.map.MapDetailView
import ru.midavel.ui.dialog.DialogResult

class ProjectPhotoController(bundle: Bundle? = null) : PhotoViewController<MapDetailView, CommentPresenter>(bundle),
        MapDetailView, AlertDialogController.ButtonListener, AlertDialogWithEditText.ResultListener {

    //region ================================= FIELDS ========================================================

    @Inject
    override lateinit var presenter: CommentPresenter
    @BindView(R.id.error_text)
    lateinit var errorTextView: TextView
    @BindView(R.id.error_container)
    lateinit var errorContainerView: View
    @BindView(R.id.progress)
    lateinit var progressView: View
    @BindView(R.id.retryPhotoLoading)
    lateinit var retryPhotoLoadingButton: View
    @BindView(R.id.photo)
    override lateinit var photoView: PhotoView
    @BindView(R.id.toolbarView)
    lateinit var toolbarView: Toolbar
    @BindView(R.id.descriptionView)
    lateinit var descriptionView: TextView
    @BindView(R.id.dateView)
    lateinit var dateView: TextView

    /**
     * This is a getter, not a cached value: each access unparcels the bundle, which lets
     * setDetailTitle replace the stored arguments. It throws if KEY_PHOTO is absent.
     */
    private val photoArguments: ProjectPhotoArguments
        get() = requireNotNull(args.getParcelable<ProjectPhotoArguments>(KEY_PHOTO))

    override val messageView: View
        get() = errorContainerView

    override val messageText: TextView
        get() = errorTextView

    override val progressIndicator: View
        get() = progressView

    //endregion

    //region ==================================== LIFECYCLE ==========================================

    private fun showDeleteConfirmation() {
        // Request code 104 sends the answer to onButtonClicked. There, only the positive Delete
        // button calls deletePhoto, and Cancel just dismisses.
        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        requestCode = 104,
                        titleRes = R.string.project_photo_delete_confirmation_dialog_title,
                        messageRes = R.string.project_photo_delete_confirmation_dialog_message,
                        negativeRes = R.string.cancel,
                        positiveRes = R.string.delete
                )
        )
    }

    private fun showEditDialog() {
        // The dialog opens only while the view and its context exist; otherwise the menu tap does
        // nothing. The context supplies the localized title and button strings. The text field is
        // pre-filled with the current description, and code 103 is matched in onResult.
        view?.context?.run {
            AlertDialogWithEditText.show(
                    this@ProjectPhotoController,
                    router,
                    AlertDialogWithEditText.Config(
                            requestCode = 103,
                            title = getString(R.string.editing),
                            message = "",
                            editTextHint = "",
                            enteredText = photoArguments.photo.description,
                            positiveButtonText = getString(R.string.ready),
                            negativeButtonText = null
                    )
            )
        }
    }

    private fun setupToolbar() {
        // The editable menu is chosen only when canEditPhoto is true; otherwise the view-only menu
        // is used.
        toolbarView.inflateMenu(
                if (photoArguments.canEditPhoto) R.menu.menu_project_photo_editable
                else R.menu.menu_project_photo_view_only
        )
        toolbarView.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_edit_comment -> showEditDialog()
                R.id.action_share -> refreshPresenter()
                R.id.action_delete -> showDeleteConfirmation()
            }
            // Every item click returns true, including ids not listed above.
            true
        }
        toolbarView.setNavigationOnClickListener { navigateBack() }
    }

    private fun bindPhotoDetails() {
        // Date and description come straight from the arguments. After setDetailTitle rewrites
        // them, a later inflation shows the edited text.
        photoArguments.photo.run {
            dateView.text = DateFormatters.formatDate(creationDate)
            descriptionView.text = description
        }
    }

    //endregion

    //region =================================== LIFECYCLE VIEW ======================================

    override fun showDetail() {
        (targetController as? PhotoEditListener)
                ?.onPhotoDeleted(photoArguments.photo.id)
        // This runs after a delete. If the target implements PhotoEditListener, it gets the photo
        // id before this screen closes. A null target or one of another type is skipped by the as?
        // cast.
        navigateBack()
    }

    override fun setDetailText(message: String, error: Boolean) {
        // A true error gives code 101 and false gives 102. onButtonClicked treats both the same
        // and calls presenter.share on the positive Retry button.
        AlertDialogController.show(
                this,
                router,
                AlertDialogController.DialogConfig(
                        requestCode = if (error) 101 else 102,
                        titleRes = R.string.default_error_text,
                        message = message,
                        negativeRes = R.string.close,
                        positiveRes = R.string.retry
                )
        )
    }

    override fun setDetailTitle(comment: String) {
        // Stores a copy with the new description back into the bundle, so photoArguments returns
        // it from now on. The listener call below then reads the updated value. Example: with
        // description "old" and comment "new", the bundle holds "new" and the target receives (id,
        // "new").
        args.putParcelable(KEY_PHOTO, photoArguments.copy(photo = photoArguments.photo.copy(description = comment)))
        descriptionView.text = comment
        (targetController as? PhotoEditListener)
                ?.onPhotoUpdated(photoArguments.photo.id, photoArguments.photo.description)
    }

    override fun hideDetail() {
        // Progress dialog with false here and with true in refreshDetail.
        ProgressDialogController.show(this, router, false)
    }

    override fun refreshDetail() {
        ProgressDialogController.show(this, router, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_project_photo, container, false)
    }

    override fun onPostViewCreate(view: View) {
        view.addSystemTopPadding()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        setupToolbar()
        // The toolbar is set up first, then the date and description are filled from the
        // arguments.
        bindPhotoDetails()
    }

    override fun onMessageVisible() {
        // The retry listener is attached only when the base class reports that the message view is
        // visible.
        retryPhotoLoadingButton.setOnClickListener { presenter.share() }
    }
    //endregion

    //region ======================= DI =============================================

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
        // After injection the presenter gets the project id and the photo from the arguments.
        // Because they are read here, missing arguments fail at injection time.
        presenter.setProjectId(photoArguments.projectId)
        presenter.setPhoto(photoArguments.photo)
    }
    //endregion

    //region ============================== ALERTDIALOG LISTENER ==========================================

    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        // Every dialog is dismissed first, whatever its code or button. Codes other than 101, 102
        // and 104 then do nothing more.
        AlertDialogController.dismiss(router, requestCode)
        when (requestCode) {
            101, 102 -> if (whichButton == AlertDialogController.ButtonType.POSITIVE) presenter.share()
            104 -> if (whichButton == AlertDialogController.ButtonType.POSITIVE) presenter.deletePhoto()
        }
    }
    //endregion

    //region ============================ ALERTDIALOG WITH EDITTEXT LISTENER =============================
    override fun onResult(requestCode: Int, result: DialogResult, text: CharSequence) {
        // Only code 103 is handled. saveComment runs only on the positive button and only if the
        // text differs exactly from the stored description, with no trimming. Example: stored
        // "Roof" and entered "Roof" skip the save, while "Roof 2" triggers it.
        if (requestCode == 103) {
            AlertDialogWithEditText.dismiss(router)
            val comment = text.toString()
            if (result == DialogResult.POSITIVE_BUTTON_CLICKED && comment != photoArguments.photo.description) {
                presenter.saveComment(comment)
            }
        }
    }
    //endregion

    //region ========================= LISTENER ===================================================
    interface PhotoEditListener {
        /**
         * The target controller implements this. showDetail sends onPhotoDeleted, and
         * setDetailTitle sends onPhotoUpdated.
         */
        fun onPhotoDeleted(photoId: Long)
        fun onPhotoUpdated(photoId: Long, description: String)
    }
    //endregion

    companion object {
        private const val KEY_PHOTO = "project_photo_arguments"

        /**
         * The where clause makes the compiler require a target that is both a Controller and a
         * PhotoEditListener. As a result, the as? casts in showDetail and setDetailTitle succeed
         * for a target set here.
         */
        fun <T> newInstance(arguments: ProjectPhotoArguments, target: T): ProjectPhotoController
                where T : Controller, T : PhotoEditListener {
            val bundle = Bundle()
            bundle.putParcelable(KEY_PHOTO, arguments)
            val controller = ProjectPhotoController(bundle)
            controller.targetController = target
            return controller
        }
    }

}
