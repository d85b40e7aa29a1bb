package ru.midavel.controller.dialog

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import ru.midavel.R
import ru.midavel.controller.ImagesPickerController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.controller.flow.FlowController
import ru.midavel.controller.project_choose.ProjectChooseController
import ru.midavel.core.AppComponent
import ru.midavel.data.ImageInfo
import ru.midavel.estimate.dispatch.LoginView
import ru.midavel.estimate.presenter.PhotoUploadPresenter
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.helpers.flowTransition
import ru.midavel.ui.helpers.slideAnimation

/**
 * Flow for adding photos to a project: pick one of the projects that allow it, pick the images,
 * then they are uploaded and the flow closes.
 */
class ProjectPhotoFlowController : FlowController(), LoginView,
    ProjectChooseController.ProjectChooseListener, ImagesPickerController.ImagesPickedListener {

    companion object {
        private const val LIMIT_PER_ONE_UPLOAD = 10

        fun start(router: Router) {
            val transaction = RouterTransaction.with(ProjectPhotoFlowController())
            transaction.flowTransition()
            router.pushController(transaction)
        }
    }

    /**
     * Bound by ProjectPhotoFlowPresenterFactory before injectComponent runs.
     */
    lateinit var presenter: PhotoUploadPresenter

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    override fun showProgress() {
        // The projects that allow photos are saved; the chooser's pick comes back through
        // onProjectSelected.
        val controller = ProjectChooseController.newInstance(R.string.project_photo_source_chooser_dialog_title)
        controller.setTargetController(this)
        val transaction = RouterTransaction.with(controller)
        transaction.slideAnimation(false)
        obtainChildRouter().pushController(transaction)
    }

    override fun onProjectSelected(projectId: Long, projectName: String) {
        presenter.selectProject(projectId, projectName)
    }

    override fun onNewProjectRequested() {
        // Photos go to existing projects only.
    }

    override fun showLoginForm() {
        val transaction = RouterTransaction.with(ImagesPickerController.newInstance(LIMIT_PER_ONE_UPLOAD, this))
        transaction.editTransition()
        obtainChildRouter().pushController(transaction)
    }

    override fun onImagesPicked(images: List<ImageInfo>) {
        presenter.selectedProjects = images
        presenter.uploadPhoto()
    }

    override fun setRemember(remember: Boolean) {
        // Shown while the upload runs.
        ProgressDialogController.show(this, obtainChildRouter(), remember)
    }

    override fun setSession(name: Long, token: String) {
        // The photos are uploaded to the chosen project: the flow is done.
        popThisController()
    }

    override fun setLogin(login: String) {
        // An upload error: dismissing the message closes the flow.
        showMessageDialog(login)
    }

    override fun showText(text: String) {
        showMessageDialog(text)
    }

    override fun close() = popThisController()
}
