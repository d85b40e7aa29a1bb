/*
 * Shows one project's details on a MapPinView. It loads the project by projectId and keeps the
 * latest ProjectDetails in memory. After each local edit or server reply, it rebuilds the pin
 * items from a copied ProjectDetails using ProjectDetailsItemBuilder. Uploads read the photos and
 * photoComment fields, which callers set before calling uploadPendingPhotos, and merge the
 * returned photos into the cached project. All subscriptions are added to destroyViewDisposables.
 */
package ru.midavel.presenter

import android.content.Context
import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import ru.midavel.api.error.ApiException
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.exception.signal.SignalException
import ru.midavel.data.ImageInfo
import ru.midavel.project.MapLabel
import ru.midavel.project.ProjectDetails
import ru.midavel.project.ProjectLocation
import ru.midavel.project.ProjectPhoto
import ru.midavel.data.repository.DataRepository
import ru.midavel.data.repository.LocationSource
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.ui.project.details.item.ProjectDetailsItemBuilder
import ru.midavel.util2.TempImageCache
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.errors.ZeroDataMapper
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.view.map.MapPinView
import timber.log.Timber

class ProjectDetailsPresenter :
        DestroyAwareController<MapPinView>() {

    @Inject
    lateinit var schedulersProvider: SchedulersProvider
    @Inject
    lateinit var tmpFilesManager: TempImageCache
    @Inject
    lateinit var defaultErrorZeroDataFactory: ZeroDataMapper
    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    @Inject
    lateinit var locationInteractor: LocationSource
    @Inject
    lateinit var projectInteractor: DataRepository
    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    /**
     * Must be set before onStart, because loadProjectDetails throws IllegalArgumentException when
     * it is null. uploadPendingPhotos and setAddressFromText return quietly instead.
     */
    var projectId: Long? = null

    /**
     * Photos waiting to be uploaded. They are cleared only by a successful upload, so after a
     * failure retryUpload sends the same list again.
     */
    var photos: List<ImageInfo>? = null
    var photoComment = ""

    /**
     * Cached details. In this class it is set only by the observeSettings subscriber and by local
     * edits, so it stays null until a matching settings item arrives.
     */
    private var project: ProjectDetails? = null

    override fun onDestroy() {
        super.onDestroy()
        // The presenter may be destroyed before injection has happened
        if (::tmpFilesManager.isInitialized) {
            tmpFilesManager.deleteTempImage()
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads once right away and again on each observeSession emission. Errors on the session
        // stream are swallowed by the empty handler.
        loadProjectDetails()
        destroyViewDisposables += projectInteractor.observeSession()
                .subscribe(
                        { loadProjectDetails() },
                        {}
                )

        // Only items whose id equals projectId replace the cache. They are moved to the main
        // thread before the view is updated.
        destroyViewDisposables += projectInteractor.observeSettings()
                .filter { it.id == projectId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    project = it.details
                    view.showPinItems(ProjectDetailsItemBuilder.buildItems(it.details))
                }
    }

    /**
     * Throws when no project is cached yet.
     */
    val projectLocation: ProjectLocation
        get() = project?.restrictions ?: throw IllegalArgumentException("Required value was null.")

    fun showProjectLocation() {
        project?.let {
            view.setPinVisible(it.restrictions.isVisible)
        }
    }

    fun retryUpload() {
        uploadPendingPhotos()
    }

    fun uploadPendingPhotos() {
        val projectId = this.projectId
        val photos = this.photos

        // Returns with nothing to upload when the id or the list is missing, or when the list is
        // empty.
        if (projectId == null || photos == null || photos.isEmpty()) {
            return
        }

        when {
            // A single photo goes through addItem, and its result is wrapped in a one-element
            // list. Larger lists use addItemsToGroup. Both paths end in onPhotosUploaded and
            // onPhotosUploadingError.
            photos.size == 1 -> uploadPhoto(projectId, photos.first())
            else -> uploadPhotos(projectId, photos)
        }
    }

    /**
     * Each read calls createTempImageUri again instead of returning a stored value.
     */
    val tmpFileUri: Uri?
        get() = tmpFilesManager.createTempImageUri()

    private fun saveLocation(address: String, latitude: Double, longitude: Double) {
        // On success, the cached address is updated locally rather than reloaded. On failure,
        // doOnError hides the progress before refreshPins runs.
        destroyViewDisposables += projectInteractor.updateLocation(projectId ?: throw IllegalArgumentException("Required value was null."), address, latitude, longitude)
                .applySchedulers(schedulersProvider)
                .doOnError { view.hideFullscreenProgress() }
                .subscribe(
                        { setProjectLocation(address, latitude, longitude) },
                        { view.refreshPins() }
                )
    }

    private fun onPhotosUploadingError(e: Throwable) {
        Timber.e(e)
        view.hideFullscreenProgress()
        showErrorMessage(e)
    }

    private fun showZeroDataError(e: Throwable) {
        view.showZeroData(defaultErrorZeroDataFactory.toZeroData(e))
    }

    fun removePhoto(id: Long) {
        // Removal only changes local state and makes no repository call. An id that matches no
        // photo leaves the list unchanged but still re-renders.
        val project = project ?: throw IllegalArgumentException("Required value was null.")

        val newProject = project.copy(
                photos = project.photos.filter { it.id != id }
        )

        view.showPinItems(ProjectDetailsItemBuilder.buildItems(newProject))
        this.project = newProject
    }

    fun loadGlobalEstimate(id: Long) {
        globalEstimateInteractor.setLastSyncTime(id)
    }

    fun setProjectLocation(address: String, latitude: Double, longitude: Double) {
        // Does nothing when no project is cached. The address text and coordinates are stored
        // together as a MapLabel.
        project?.let {
            it.run {
                copy(address = MapLabel(address, MapLabel.GeoCoordinates(latitude, longitude))).apply {
                    project = this
                    view.showPinItems(ProjectDetailsItemBuilder.buildItems(this))
                }
            }
        }
    }

    private fun onPhotosUploaded(uploadedPhotos: List<ProjectPhoto>) {
        view.hideFullscreenProgress()

        // Throws if the cache is empty when an upload completes.
        val project = project ?: throw IllegalArgumentException("Required value was null.")

        // Sorts newest first. For example, photos created at times 5 and 3 merged with an existing
        // photo at time 4 give the order 5, 4, 3.
        val allPhotos = (uploadedPhotos + project.photos).sortedWith(compareByDescending { it.creationDate })
        val resultProject = project.copy(photos = allPhotos)

        view.showPinItems(ProjectDetailsItemBuilder.buildItems(resultProject))
        this.project = resultProject
        // Clearing the pending list stops retryUpload from sending the same photos twice.
        this.photos = null
    }

    private fun showErrorMessage(e: Throwable) {
        // HTTP API errors show the first server message. Every other error is turned into text by
        // the message provider.
        val message = when (e) {
            is ApiException.HttpErrorApiException -> e.messages.first()
            else -> defaultErrorMessageFactory.getErrorMessage(e)
        }
        view.setPinLabel(message)
    }

    private fun uploadPhoto(projectId: Long, photo: ImageInfo) {
        destroyViewDisposables += projectInteractor.addItem(projectId, photo, photoComment)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.unfocusPin() }
                .map { listOf(it) }
                .subscribe(
                        { uploadedPhotos -> onPhotosUploaded(uploadedPhotos) },
                        { error -> onPhotosUploadingError(error) }
                )
    }

    private fun uploadPhotos(projectId: Long, photos: List<ImageInfo>) {
        destroyViewDisposables += projectInteractor.addItemsToGroup(projectId, photos, photoComment)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.unfocusPin() }
                .subscribe(
                        { uploadedPhotos -> onPhotosUploaded(uploadedPhotos) },
                        { error -> onPhotosUploadingError(error) }
                )
    }

    fun setAddressFromText(context: Context, address: String) {
        val projectId = this.projectId ?: return

        // Turns the typed address into a location through prepareAttachment. doOnEvent hides the
        // progress on both success and error. A SignalException shows the pins, and any other
        // error refreshes them.
        destroyViewDisposables += projectInteractor.prepareAttachment(context, projectId, address)
                .applySchedulers(schedulersProvider)
                .doOnEvent { _, _ -> view.hideFullscreenProgress() }
                .doOnSubscribe { view.unfocusPin() }
                .subscribe(
                        { location -> setProjectLocation(address, location.latitude, location.longitude) },
                        { error ->
                            if (error is SignalException) {
                                view.showPins()
                            } else {
                                view.refreshPins()
                            }
                        }
                )
    }

    fun resolveAddress(address: String) {
        view.unfocusPin()

        // The first callback receives the coordinates, which saveLocation then persists. The
        // second callback handles failure by hiding the progress and the pins.
        locationInteractor.startWithError(
                { lat, lng -> saveLocation(address, lat, lng) },
                {
                    view.hideFullscreenProgress()
                    view.hidePins()
                })
    }

    fun updatePhotoComment(photoId: Long, comment: String) {
        val project = project ?: throw IllegalArgumentException("Required value was null.")

        val newProject = project.run {
            // Only the photo whose id matches gets the new description. All other photos are kept
            // as they are.
            copy(photos = photos.map { if (it.id == photoId) it.copy(description = comment) else it })
        }
        view.showPinItems(ProjectDetailsItemBuilder.buildItems(newProject))
        this.project = newProject
    }

    fun loadProjectDetails() {
        val projectId = this.projectId ?: throw IllegalArgumentException("Required value was null.")

        // The success handler only hides the progress. This method never writes project itself.
        destroyViewDisposables += projectInteractor.loadProjectDetails(projectId)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe {
                    // Hides zero data at each attempt so an earlier error screen is cleared.
                    // showZeroDataError shows it again if this load fails.
                    view.hideZeroData()
                    view.unfocusPin()
                }
                .subscribe(view::hideFullscreenProgress) { error ->
                    Timber.e(error)
                    view.hideFullscreenProgress()
                    showZeroDataError(error)
                }
    }
}
