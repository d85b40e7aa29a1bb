/*
 * On first attach it reads the project list once and keeps only the projects whose restrictions
 * allow adding photos. It saves those back to the repository, or shows a message explaining why
 * none can be used. Before calling uploadPhoto, the view sets selectedProjects and comment and
 * calls selectProject. uploadPhoto sends one image or a group to the chosen project and reports
 * success or an error message. A temporary image URI comes from TempImageCache, and that image is
 * deleted on destroy.
 */
package ru.midavel.estimate.presenter

import android.content.res.Resources
import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.ImageInfo
import ru.midavel.project.Project
import ru.midavel.data.repository.DataRepository
import ru.midavel.util2.TempImageCache
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.estimate.dispatch.LoginView

class PhotoUploadPresenter : DestroyAwareController<LoginView>() {
    @Inject
    lateinit var projectInteractor: DataRepository
    @Inject
    lateinit var schedulersProvider: SchedulersProvider
    @Inject
    lateinit var resources: Resources
    @Inject
    lateinit var tmpFilesManager: TempImageCache
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    /**
     * Despite the name, this holds the images to upload; null or empty means there is nothing to
     * send.
     */
    var selectedProjects: List<ImageInfo>? = null
    /**
     * An id of -1 means no project is chosen yet, and uploadPhoto closes the view in that case.
     */
    private var selectedProject: Pair<Long, String> = Pair(-1, "")
    var comment = ""

    override fun onDestroy() {
        // This guards against destruction before injection, where reading the lateinit property
        // would throw.
        if (::tmpFilesManager.isInitialized) {
            tmpFilesManager.deleteTempImage()
        }
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        // take(1) uses only the first list, so later repository updates do not run this filtering
        // again.
        projectInteractor.observeItems()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val allowedProjects = arrayListOf<Project>()

                it.forEach { item ->
                    if (item.restrictions.canAddPhoto) {
                        allowedProjects.add(item)
                    }
                }
                // The empty-list check comes first. For example, three projects where none allow
                // photos give the no-permission message, while zero projects give the no-projects
                // message.
                if (it.isEmpty()) {
                    view.showText(resources.getString(R.string.company_dashboard_add_photo_no_projects_to_add_photo))
                } else if (allowedProjects.isEmpty()) {
                    view.showText(resources.getString(R.string.company_dashboard_add_photo_no_permission_to_add_photo))
                } else {
                    projectInteractor.saveItems(allowedProjects)
                    view.showProgress()
                }
            }, {
                view.close()
            }).addTo(destroyViewDisposables)
    }

    fun getTmpFileUri(): Uri? = tmpFilesManager.createTempImageUri()

    fun uploadPhoto() {
        // A local copy lets the null and empty check smart-cast the mutable property.
        val selectedProjects = selectedProjects
        if (selectedProjects.isNullOrEmpty() || selectedProject.first == -1L) {
            view.close()
            return
        }
        // Exactly one image goes through addItem; two or more go through addItemsToGroup in one
        // call.
        val uploadSingle = if (selectedProjects.size == 1) {
            projectInteractor.addItem(selectedProject.first, selectedProjects.first(), comment)
        } else {
            projectInteractor.addItemsToGroup(selectedProject.first, selectedProjects, comment)
        }
        // setRemember is true while the upload runs and false after success or error.
        // toCompletable discards the returned value.
        uploadSingle.applySchedulers(schedulersProvider)
            .doOnSubscribe { view.setRemember(true) }
            .doOnEvent { _, _ -> view.setRemember(false) }
            .toCompletable()
            .subscribe(::onSuccessfullyUploaded, ::handleUploadPhotoError)
            .addTo(destroyViewDisposables)
    }

    private fun onSuccessfullyUploaded() {
        view.setSession(selectedProject.first, selectedProject.second)
    }

    fun selectProject(newId: Long, name: String) {
        this.selectedProject = Pair(newId, name)
        view.showLoginForm()
    }

    /**
     * The throwable is turned into display text by ErrorMessageProvider.
     */
    private fun handleUploadPhotoError(it: Throwable) {
        view.setLogin(defaultErrorMessageFactory.getErrorMessage(it))
    }
}
