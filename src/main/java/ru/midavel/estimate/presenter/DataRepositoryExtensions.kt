package ru.midavel.estimate.presenter

import io.reactivex.Observable
import io.reactivex.Single
import ru.midavel.data.repository.DataRepository
import ru.midavel.estimate.EstimateInfo
import ru.midavel.project.Project
import ru.midavel.project.ProjectLocation

/** The loaded estimate with this id (DataRepository.observeDetails). */
internal fun DataRepository.getEstimateInfoById(estimateId: Long): Observable<EstimateInfo> =
    observeDetails(estimateId)

/** The same as [getEstimateInfoById]. */
internal fun DataRepository.getEstimate(estimateId: Long): Observable<EstimateInfo> =
    observeDetails(estimateId)

/** Creates an estimate with the given name in the project (DataRepository.loadDetails). */
internal fun DataRepository.createEstimate(projectId: Long, name: String): Single<EstimateInfo> =
    loadDetails(projectId, name)

/** Creates a project with its first estimate in the company with this id. */
internal fun DataRepository.createItem(companyId: Int, projectName: String, estimateName: String): Single<Project> =
    createItem(companyId.toLong(), projectName, estimateName)

/** Whether photos may be added to the project. */
internal val ProjectLocation.canAddPhoto: Boolean
    get() = canAddPhoto()
