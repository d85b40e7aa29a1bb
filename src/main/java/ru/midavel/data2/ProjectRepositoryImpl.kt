/*
 * Keeps an in-memory view of the user's projects and of the currently opened project, and forwards
 * project, estimate, photo and location requests to ProjectApi. The project list comes from the
 * dashboard summary, which is subscribed to at construction. Each summary refills
 * projectListSubject and three derived lists (active, archived and in-work), and clearCache, reset
 * or flush copies one of those into recentProjects. Details loaded by loadProjectDetails are held
 * in lastLoadedProjectDetails, and estimate edits, creations and removals are applied to both
 * holders so that screens observing either stay in step. Photo uploads resize images through
 * ImageFileStore and send multipart bodies, and geocoding resolves an address before the location
 * is saved on the server.
 */
package ru.midavel.data2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.location.Geocoder
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.midavel.data.base.exception.AddressNotFoundException
import ru.midavel.data.ImageInfo
import ru.midavel.estimate.EstimateChange
import ru.midavel.estimate.EstimateInfo
import ru.midavel.estimate.EstimateStatus
import ru.midavel.project.CompanySubcontractor
import ru.midavel.project.MapLabel
import ru.midavel.project.Project
import ru.midavel.project.ProjectDetails
import ru.midavel.project.ProjectDetailsWithId
import ru.midavel.project.ProjectPhoto
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.Roles
import ru.midavel.format.Optional
import ru.midavel.format.toOptional
import ru.midavel.data.mapping.combineSingles
import ru.midavel.data.repository.DashboardRepository
import ru.midavel.data.repository.DataRepository
import ru.midavel.api.ProjectApi
import ru.midavel.mapping2.toDomain
import ru.midavel.mapping2.PhotoMapper
import ru.midavel.mapping2.ProjectMapper
import ru.midavel.mapping2.projectFromDto
import ru.midavel.api2.DateFormatUtil
import ru.midavel.n.imaging.ImageFileStore
import timber.log.Timber

class ProjectRepositoryImpl(
    private val projectApi: ProjectApi,
    private val imageManager: ImageFileStore,
    private val companyInteractor: DashboardRepository
) : DataRepository {

    /**
     * Signal fired by sync and exposed by observeSession; as a PublishSubject it replays nothing,
     * so only subscribers present at the time of a sync receive it.
     */
    private val _reloadDataSignal: PublishSubject<Unit> = PublishSubject.create<Unit>()

    /**
     * Latest loaded project details, replayed to new subscribers; Optional.empty() marks that no
     * project is open, which happens after its last estimate is removed.
     */
    private var lastLoadedProjectDetails = BehaviorSubject.create<Optional<ProjectDetailsWithId>>()

    /**
     * Full, unfiltered project list from the latest summary, later patched in place by estimate
     * and project changes; an empty Optional means the summary carried no projects.
     */
    private val projectListSubject = BehaviorSubject
        .create<Optional<List<Project>>>()

    /**
     * Derived snapshots rebuilt on every summary; they hold copies of the estimate lists, so later
     * in-place edits to projectListSubject's projects do not reach them.
     */
    private var activeProjects: List<Project> = emptyList()
    private var archivedProjects: List<Project> = emptyList()
    private var filteredProjects: List<Project> = emptyList()
    /**
     * Holds whichever derived list clearCache, reset or flush copied last, and is returned by
     * getExtraItems.
     */
    private var recentProjects: List<Project> = emptyList()

    /**
     * Starting here means the derived lists fill as soon as the summary emits, with no caller
     * needing to trigger a load.
     */
    init {
        subscribeProjects()
    }

    @SuppressLint("CheckResult")
    private fun subscribeProjects() {

        // The subscription is never disposed; an upstream error reaches Timber::e and ends it, so
        // no later summaries are received.
        companyInteractor.observeSummary()
            .map { summary ->
                Optional(summary.unwrap()?.projects)
            }.doOnNext {
                // Null when the summary is empty or has no projects; each derived list then
                // becomes empty instead of null.
                val projects = it.value
                // Active keeps in-work estimates where the user is manager, subcontractor or
                // foreman.
                activeProjects = projects
                    ?.let { projects ->
                        filterEstimatesByTag(
                            projects,
                            listOf<Role>(Roles.manager, Roles.subcontractor, Roles.foreman),
                            true
                        )
                    }.orEmpty()

                // Archived keeps estimates of any status where the user is manager or foreman, so
                // subcontractor-only estimates are left out.
                archivedProjects = projects
                    ?.let { projects ->
                        filterEstimatesByTag(
                            projects,
                            listOf<Role>(Roles.manager, Roles.foreman),
                            false
                        )
                    }.orEmpty()

                // In-work filtering ignores roles: a project with estimates [IN_WORK, other] keeps
                // one estimate, and a project with none in work is dropped.
                filteredProjects = projects
                    ?.map { project ->
                        val filteredEstimates =
                            project.estimateInfoList
                                .filter { estimate -> estimate.status == EstimateStatus.IN_WORK }
                        // A fresh mutable list is made so that the derived project's estimates are
                        // not shared with the original project.
                        project.copy(estimateInfoList = filteredEstimates.toMutableList())
                    }?.filter { it.estimateInfoList.isNotEmpty() }
                    .orEmpty()
            }.subscribe(
                projectListSubject::onNext,
                Timber::e
            )
    }

    /**
     * The lookup is synchronous against the current list, so a missing id throws at call time
     * rather than as an Observable error, and the Observable emits one snapshot without later
     * updates.
     */
    override fun observeDetails(estimateId: Long): Observable<EstimateInfo> {
        val requestedEstimate = findEstimate(estimateId)
        return if (requestedEstimate != null) {
            Observable.just(requestedEstimate)
        } else {
            throw IllegalStateException("There is no estimate with id: $estimateId")
        }
    }

    override fun getSelectedItems(): List<Project> {
        // The derived lists are read as they stood after the latest summary; before the first
        // summary arrives they are empty.
        return archivedProjects
    }

    override fun clearCache() {
        // clearCache, reset and flush differ only in which derived list they copy into
        // recentProjects: active, in-work or archived.
        saveItems(activeProjects)
    }

    override fun getDeletedItems(): List<Project>? {
        // Returns the full project list, or null when no summary has arrived yet or the last one
        // held no projects.
        return projectListSubject.value?.unwrap()
    }

    override fun getReportSettings(): ProjectDetails? {
        return lastLoadedProjectDetails.value?.unwrap()?.details
    }

    override fun getExtraItems(): List<Project> {
        return recentProjects
    }

    override fun observeSession(): Observable<Unit> {
        return _reloadDataSignal
    }

    override fun reset() {
        saveItems(filteredProjects)
    }

    override fun sync() {
        _reloadDataSignal.onNext(Unit)
    }

    override fun flush() {
        saveItems(archivedProjects)
    }

    /**
     * Returns null when no list is loaded; with duplicate ids across projects, the first match in
     * list order wins.
     */
    private fun findEstimate(estimateId: Long): EstimateInfo? {
        val estimates = projectListSubject.value?.unwrap()
            ?.flatMap { project -> project.estimateInfoList }
            ?: return null
        return estimates.find { it.id == estimateId }
    }

    private fun findProjectByEstimateId(estimateId: Long): Project? {
        val projects = projectListSubject.value?.unwrap()
            ?: return null
        return projects.find { project -> project.estimateInfoList.any { it.id == estimateId } }
    }

    /**
     * The emitted details replace any previously opened project, and the matching list entry gets
     * its unread-messages flag from the new details; the Completable carries no data, so callers
     * read the result through observeSettings.
     */
    override fun loadProjectDetails(projectId: Long): Completable {
        return projectApi.getProjectInfo(projectId)
            .map { ProjectMapper.toDomain(it) }
            .doOnSuccess { projectDetails ->
                lastLoadedProjectDetails.onNext(
                    ProjectDetailsWithId(projectId, projectDetails).toOptional()
                )
                setProjectArchived(projectId, projectDetails.hasUnreadMessages)
            }.ignoreElement()
    }

    /**
     * Has the same synchronous-throw behaviour as observeDetails, but returns the project that
     * owns the estimate.
     */
    override fun observeItem(estimateId: Long): Observable<Project> {
        val requestedProject = findProjectByEstimateId(estimateId)
        return if (requestedProject != null) {
            Observable.just(requestedProject)
        } else {
            throw IllegalStateException("There is not project with estimateId: $estimateId")
        }
    }

    override fun updateLocation(
        projectId: Long,
        address: String,
        latitude: Double,
        longitude: Double
    ): Completable {
        // Only sends the location to the server; neither cached holder is updated here.
        return projectApi
            .updateLocation(projectId, address, latitude, longitude)
    }

    override fun saveLocation(
        projectId: Long,
        address: String,
        latitude: Double,
        longitude: Double
    ): Completable {
        // Sends the same request as updateLocation.
        return projectApi
            .updateLocation(projectId, address, latitude, longitude)
    }

    override fun observeSettings(): Observable<ProjectDetailsWithId> {
        // Empty Optionals are filtered out, so clearing the open project emits nothing;
        // subscribers keep the last details they received.
        return lastLoadedProjectDetails.filter { it.hasValue() }
            .map { it.value!! }
    }

    override fun observeItems(): Observable<List<Project>> {
        // Late subscribers get the current list straight away, because BehaviorSubject replays its
        // latest value.
        return projectListSubject.filter { it.hasValue() }
            .map { it.value!! }
    }

    override fun createItem(projectId: Long, projectName: String, address: String?):
            Single<Project> {
        // On success the new project is appended to the cached list, but only if a list has
        // already been loaded.
        return projectApi.createProject(projectId, projectName, address)
            .map { it.project.toDomain() }
            .doOnSuccess {
                addProject(it)
            }
    }

    override fun loadDetails(projectId: Long, estimateName: String):
                Single<EstimateInfo> {
        // The new estimate is added to its project in the list and, if that project is the open
        // one, also to its details.
        return projectApi.createEstimate(projectId, estimateName)
            .map { it.estimate.projectFromDto() }
            .doOnSuccess { addEstimateToProject(projectId, it) }
    }

    /**
     * Removes the estimate from the open project only; if it was that project's last estimate, the
     * whole project leaves the list and the open details are cleared.
     */
    override fun removeItem(estimateId: Long) {
        val selectedProject = lastLoadedProjectDetails.value?.unwrap()
        if (selectedProject == null) {
            logError("Loaded project result is null.")
            return
        }
        val projectDetails = selectedProject.details
        val estimates = projectDetails.estimates
        val requestedEstimate = estimates.find { it.id == estimateId }
        // Each failed precondition is logged through logError and the call returns with both
        // holders left unchanged.
        if (requestedEstimate == null) {
            logError("Selected project doesn't have and estimate with the given id: $estimateId")
            return
        }
        // For example, removing id 5 from [5] drops the project and emits Optional.empty() for the
        // details, while removing 5 from [5, 6] leaves details with [6] and does not touch the
        // list.
        if (estimates.size <= 1) {
            val projects = projectListSubject.value?.unwrap()
            if (projects == null) {
                logError("Loaded project list is null.")
                return
            }
            val newProjects = projects.filter { it.id != selectedProject.id }
            projectListSubject.onNext(newProjects.toOptional())
            lastLoadedProjectDetails.onNext(Optional.empty())
        } else {
            val newEstimates = estimates.filter { it.id != estimateId }
            val newProjectDetails = projectDetails.copy(estimates = newEstimates)
            lastLoadedProjectDetails.onNext(
                Optional(ProjectDetailsWithId(selectedProject.id, newProjectDetails))
            )
        }
    }

    /**
     * The list entry is renamed first, then the open details if any; an estimate missing from
     * either holder is skipped silently there.
     */
    private fun renameEstimate(estimateId: Long, newName: String) {
        changeListedEstimate(estimateId) { it.copy(name = newName) }
        val selectedProject = lastLoadedProjectDetails.value?.unwrap()
            ?: return
        applyEstimateChange(selectedProject, estimateId) { requestedEstimate ->
            requestedEstimate.copy(name = newName)
        }
    }

    /**
     * Builds a new list rather than mutating, so that observers receive a distinct list instance.
     */
    private fun addProject(project: Project) {
        val modelList = projectListSubject.value?.unwrap()
            ?: return
        val newModelList = modelList + project
        projectListSubject.onNext(Optional(newModelList))
    }

    /**
     * Sets the project's hasUnreadMessages to the given value, keeping its position: with index 2,
     * the result is take(2) + new + drop(3). Missing list or project means no change.
     */
    private fun setProjectArchived(projectId: Long, addUnreadMessage: Boolean) {
        val projects = projectListSubject.value?.unwrap()
            ?: return
        val projectIndex = projects.indexOfFirst { it.id == projectId }
        if (projectIndex == -1) return
        val project = projects[projectIndex]
        val newProject = project.copy(hasUnreadMessages = addUnreadMessage)
        val newProjects = projects.take(projectIndex) + newProject + projects.drop(projectIndex + 1)
        projectListSubject.onNext(Optional(newProjects))
    }

    override fun loadRowSummaries(projectId: Int): Single<List<CompanySubcontractor>> {
        // Only name and email are kept from each returned partner.
        return projectApi.getSubcontractors(projectId)
            .map { partnersList -> partnersList.map { CompanySubcontractor(it.name, it.email
            ) }
            }
    }

    override fun getItems(): List<Project> {
        return filteredProjects
    }

    override fun getFilter(): List<Project> {
        return activeProjects
    }

    override fun saveItems(projects: List<Project>) {
        recentProjects = projects
    }

    // Keeps estimates having any of the given roles (only those in work when requested)
    // and drops projects left without estimates.
    private fun filterEstimatesByTag(
        projects: List<Project>,
        tags: List<Role>,
        excludeExtended: Boolean
    ): List<Project> {
        // A project whose estimates all fail the filter disappears from the result rather than
        // staying with an empty list.
        return projects.map { project ->
            val filteredEstimates = project.estimateInfoList
                .filter {
                    (!excludeExtended || it.status == EstimateStatus.IN_WORK) &&
                            tags.any { tag -> it.roles.contains(tag) }
                }
            project.copy(estimateInfoList = filteredEstimates.toMutableList())
        }.filter { it.estimateInfoList.isNotEmpty() }
    }

    /**
     * Failures are reported to both Timber and Crashlytics without throwing, so callers simply
     * return.
     */
    private fun logError(message: String) {
        val exception = IllegalStateException(message)
        Timber.e(exception)
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    /**
     * Updates isInEditMode in the open details and then adjusts the project's unread flag in the
     * list; nothing happens when no project is open.
     */
    private fun applyFlagChange(estimateId: Long, inEditMode: Boolean) {
        val selectedProject = lastLoadedProjectDetails.value?.unwrap()
            ?: return
        applyEstimateChange(selectedProject, estimateId) { estimate ->
            estimate.copy(isInEditMode = inEditMode)
        }
        val projectId = selectedProject.id
        // Counted from the snapshot taken before applyEstimateChange; the transform changes only
        // isInEditMode, so the count is unaffected.
        val otherUnreadMessages = selectedProject.details.estimates
            .filter { it.hasUnreadMessages }.size
        // Entering edit mode always sets the flag; leaving clears it only when exactly one
        // estimate has unread messages, so with 2 unread estimates the flag stays as it was.
        if (inEditMode) {
            setProjectArchived(projectId, true)
        } else {
            if (otherUnreadMessages == 1) {
                setProjectArchived(projectId, false)
            }
        }
    }

    private fun addEstimateToProject(projectId: Long, estimate: EstimateInfo) {
        // Appends to the project's estimate list in place and does not emit a new list; nothing
        // happens when no list is loaded or the project is absent.
        projectListSubject.value?.unwrap()
            ?.find { it.id == projectId }
            ?.estimateInfoList
            ?.add(estimate)

        val selectedProject = lastLoadedProjectDetails.value?.unwrap()
        if (selectedProject != null) {
            val selectedProjectId = selectedProject.id

            // Details for a different open project stay as they are.
            if (projectId == selectedProjectId) {
                val projectDetails = selectedProject.details
                val newEstimates = projectDetails.estimates + estimate
                val newProjectDetails = projectDetails.copy(estimates = newEstimates)
                lastLoadedProjectDetails.onNext(
                    ProjectDetailsWithId(selectedProjectId, newProjectDetails).toOptional()
                )
            }
        }
    }

    /** The open estimate's screen (its top bar, widget, status) follows the project list, so the estimate changes there too. */
    private fun changeListedEstimate(estimateId: Long, transform: (EstimateInfo) -> EstimateInfo) {
        // Mutates the held estimate list in place; an estimate id found in no project changes
        // nothing.
        findProjectByEstimateId(estimateId)?.estimateInfoList?.replaceAll { if (it.id == estimateId) transform(it) else it }
        // Re-emits the same Optional, so that subscribers are notified even though the list
        // instance has not changed.
        projectListSubject.value?.let(projectListSubject::onNext)
    }

    /**
     * Follows the same two-step order as renameEstimate: list first, then open details.
     */
    private fun setEstimateStatus(estimateId: Long, status: EstimateStatus) {
        changeListedEstimate(estimateId) { it.copy(status = status) }
        val project = lastLoadedProjectDetails.value?.unwrap()
            ?: return
        applyEstimateChange(project, estimateId) { estimate ->
            estimate.copy(status = status)
        }
    }

    override fun addItem(
        estimateId: Long,
        photo: ImageInfo,
        comment: String
    ): Single<ProjectPhoto> {
        // Bytes come from loadResizedBytes with limits of 1920 by 1920 before the multipart body
        // is built.
        return imageManager
            .loadResizedBytes(photo.uri, 1920, 1920)
            .flatMap { photoByteArray ->
                val photoData = MultipartBody.Part
                    .createFormData(
                        PROJECT_PHOTO_PART_KEY,
                        PROJECT_PHOTO_PART_KEY,
                        RequestBody.create(MediaType.parse("image/*"), photoByteArray)
                    )
                val photoDateMillis = photo.date
                // The photo's date is sent as formatted text via DateFormatUtil, alongside the
                // comment, as form fields.
                val dateData = RequestBody.create(MultipartBody.FORM, DateFormatUtil.formatDateTime(photoDateMillis))
                val descriptionData = RequestBody.create(MultipartBody.FORM, comment)
                // A response without a mappable photo fails the Single with
                // IllegalArgumentException instead of emitting null.
                projectApi
                    .uploadStepByStepPhoto(estimateId, photoData, dateData, descriptionData)
                    .map { resultDto ->
                        PhotoMapper.toDomain(resultDto.photo)
                            ?: throw IllegalArgumentException("Required value was null.")
                    }
            }
    }

    override fun addItemsToGroup(
        projectId: Long,
        photos: List<ImageInfo>,
        comment: String
    ): Single<List<ProjectPhoto?>?> {
        // All images are read and resized before any upload; one failed read fails the whole
        // Single.
        return createPartsForImages(photos)
            .flatMap { photosParts ->
                val useCaseModels = photos.map {
                    val photoDateMillis = it.date
                    RequestBody.create(MultipartBody.FORM, DateFormatUtil.formatDateTime(photoDateMillis))
                }
                val userComment = RequestBody.create(MultipartBody.FORM, comment)
                projectApi
                    .uploadStepByStepPhotos(
                        projectId,
                        photosParts,
                        useCaseModels,
                        userComment
                    )
            }.map { result ->
                result.photos
                    ?.mapNotNull { PhotoMapper.toDomain(it) }
            }
    }

    override fun attachToGroup(projectId: Long, photoId: Long): Completable {
        // Delegates to removeStepByStepPhoto with the project and photo ids.
        return projectApi.removeStepByStepPhoto(projectId, photoId)
    }

    override fun renameItem(comment: String, projectId: Long, photoId: Long): Completable {
        // Sends the new comment for the photo; nothing cached is changed.
        return projectApi.editStepByStepPhoto(projectId, photoId, comment)
    }

    override fun saveBitmap(photo: Bitmap): Single<Uri> {
        return imageManager.saveToTempUri(photo)
    }

    override fun prepareGeoAttachment(
        context: Context,
        projectId: Long,
        address: String,
        latitude: Double,
        longitude: Double
    ): Single<MapLabel.GeoCoordinates> {
        // Geocoder runs on the subscribing thread, and at most one match is requested.
        return Single.fromCallable { Geocoder(context).getFromLocationName(address, 1) }
            .map{ locations ->
                val firstLocation = locations
                    .firstOrNull()
                // With no match the given coordinates are used; for example, an unknown address
                // with (55.7, 37.6) saves (55.7, 37.6).
                if (firstLocation != null)
                    firstLocation.latitude to firstLocation.longitude
                else
                    latitude to longitude
            }
            .onErrorReturn { latitude to longitude }
            .saveCoordinates(projectId, address)
    }

    override fun prepareAttachment(
        context: Context,
        projectId: Long,
        address: String
    ): Single<MapLabel.GeoCoordinates> {
        // Unlike prepareGeoAttachment, there are no fallback coordinates: an empty result makes
        // first() throw, and that or any geocoding error becomes AddressNotFoundException.
        return Single.fromCallable { Geocoder(context).getFromLocationName(address, 1) }
            .map {
                val firstAddress = it.first()
                firstAddress.latitude to firstAddress.longitude
            }
            .onErrorResumeNext {
                // Placed before saveCoordinates, so errors from the server update are not
                // remapped.
                Single.error(AddressNotFoundException) }
            .saveCoordinates(projectId, address)
    }

    override fun applyFilter(update: EstimateChange) {
        // Each change type is routed to a helper that updates both the project list and the open
        // details.
        when (update) {
            is EstimateChange.EditModeChange ->
                applyFlagChange(update.id, update.isEditMode)

            is EstimateChange.NameChange -> {
                renameEstimate(update.id, update.newEstimateName)
            }

            is EstimateChange.StatusChange -> {
                setEstimateStatus(update.id, update.newEstimateStatus)
            }
        }
    }

    /**
     * Replaces one estimate in the given details while keeping order, then emits the result as the
     * open project; an unknown id leaves the details untouched.
     */
    private fun applyEstimateChange(
        details: ProjectDetailsWithId,
        estimateId: Long,
        transform: (EstimateInfo) -> EstimateInfo
    ) {
        val projectId = details.id
        val projectDetails = details.details
        val estimates = projectDetails.estimates

        val estimateIdx = estimates.indexOfFirst { it.id == estimateId }
        if (estimateIdx == -1) return
        val estimate = estimates[estimateIdx]
        val updatedEstimate = transform(estimate)
        // For estimates [1, 2, 3] and id 2, this is take(1) + updated + drop(2), giving [1,
        // updated 2, 3].
        val mutableEstimates = estimates
            .take(estimateIdx) + updatedEstimate + estimates
            .drop(estimateIdx + 1)
        lastLoadedProjectDetails.onNext(
            ProjectDetailsWithId(projectId, projectDetails.copy(estimates = mutableEstimates)).toOptional()
        )
    }

    // Stores the resolved coordinates for the project and emits them.
    private fun Single<Pair<Double, Double>>.saveCoordinates(
        projectId: Long,
        address: String
    ): Single<MapLabel.GeoCoordinates> {
        // Callers pass the project id. The coordinates are emitted only after the
        // server update completes, and a failed update fails the Single.
        return flatMap { (latitude, longitude) ->
            projectApi.updateLocation(projectId, address, latitude, longitude)
                .toSingleDefault(MapLabel.GeoCoordinates(latitude, longitude))
        }
    }

    /**
     * Multi-photo uploads name every part with the array-style key, whereas single uploads use
     * PROJECT_PHOTO_PART_KEY.
     */
    private fun createMultipartForImageFromByteArray(bs: ByteArray): MultipartBody.Part {
        return MultipartBody.Part
            .createFormData(
                LOAD_MULTIPLE_PHOTO_PART_KEY,
                LOAD_MULTIPLE_PHOTO_PART_KEY,
                RequestBody.create(MediaType.parse("image/*"), bs)
            )
    }

    /**
     * Each image gets its own resize Single, and these are merged by combineSingles into one
     * Single of parts.
     */
    private fun createPartsForImages(list: List<ImageInfo>): Single<List<MultipartBody.Part>> {
        val photoParts = list
            .map {
                imageManager
                    .loadResizedBytes(it.uri, 1920, 1920)
                    .map(::createMultipartForImageFromByteArray)
            }
        return photoParts.combineSingles()
    }

    companion object {
        private const val PROJECT_PHOTO_PART_KEY = "photo"
        private const val LOAD_MULTIPLE_PHOTO_PART_KEY = "files[]"
    }
}
