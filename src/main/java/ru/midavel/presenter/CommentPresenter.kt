/*
 * Drives a photo detail screen: it deletes a photo or renames its comment through the project
 * repository and reports progress and errors to a MapDetailView. Callers must call setProjectId
 * and setPhoto before deletePhoto, saveComment or reading photoUrl, because each unwraps those
 * fields with requireNotNull. A failure records in state which action failed, so a later
 * performShare repeats that action with the same comment. onErrorShown returns state to Idle, so
 * the next performShare loads the photo instead.
 */
package ru.midavel.presenter

import io.reactivex.rxkotlin.plusAssign
import timber.log.Timber
import ru.midavel.rx.applySchedulers
import ru.midavel.project.ProjectPhoto
import ru.midavel.inject.BasePhotoPresenter
import ru.midavel.view.map.MapDetailView
import io.reactivex.Completable
import ru.midavel.data.repository.DataRepository
import ru.midavel.errors.ErrorMessageProvider

class CommentPresenter : BasePhotoPresenter<MapDetailView>() {

    private var projectId: Long? = null
    private var photo: ProjectPhoto? = null
    /**
     * Only showError, showCommentError and onErrorShown change this, and its value selects what
     * performShare does next.
     */
    private var state: UiState? = UiState.Idle

    /** The error texts, as the base presenter holds them. */
    private val errorMessageFactory: ErrorMessageProvider
        get() = defaultErrorMessageFactory

    /**
     * Throws IllegalArgumentException when setPhoto has not supplied a photo.
     */
    override val photoUrl: String get() = requireNotNull(photo).originalUrl

    override fun onErrorShown() {
        state = UiState.Idle
    }

    override fun performShare() {
        // Copying the property into a local lets the when smart-cast it to Retry and read its
        // comment.
        val state = state
        // State starts as Idle, so the first call loads the photo; a null state does nothing.
        when (state) {
            is UiState.Idle -> loadPhoto()
            is UiState.Failed -> deletePhoto()
            is UiState.Retry -> saveComment(state.comment)
            null -> {}
        }
    }

    fun deletePhoto() {
        val photo = requireNotNull(photo)
        val projectId = requireNotNull(projectId)
        // refreshDetail runs on subscribe, and both outcomes end with hideDetail. On failure state
        // becomes Failed, so the next performShare calls deletePhoto again.
        destroyDisposables += projectInteractor
                .deletePhoto(projectId, photo.id)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.refreshDetail() }
                .subscribe({
                    view.hideDetail()
                    view.showDetail()
                }, { error: Throwable ->
                    Timber.e(error)
                    view.hideDetail()
                    showError(error)
                })
    }

    fun saveComment(comment: String) {
        val photo = requireNotNull(photo)
        val projectId = requireNotNull(projectId)
        // On failure state becomes Retry holding this exact comment, so performShare resubmits the
        // same text. On success the title is set to the new comment.
        destroyDisposables += projectInteractor
                .renameItem(comment, projectId, photo.id)
                .applySchedulers(schedulersProvider)
                .doOnSubscribe { view.refreshDetail() }
                .subscribe({
                    view.hideDetail()
                    view.setDetailTitle(comment)
                }, { error: Throwable ->
                    Timber.e(error)
                    view.hideDetail()
                    showCommentError(error, comment)
                })
    }

    fun setProjectId(projectId: Long?) {
        this.projectId = projectId
    }

    fun setPhoto(photo: ProjectPhoto?) {
        this.photo = photo
    }

    private fun showError(e: Throwable) {
        state = UiState.Failed
        val message = errorMessageFactory.getErrorMessage(e)
        view.setDetailText(message, true)
    }

    private fun showCommentError(e: Throwable, comment: String) {
        state = UiState.Retry(comment)
        val message = errorMessageFactory.getErrorMessage(e)
        // Passes false here, where the delete failure path passes true.
        view.setDetailText(message, false)
    }

    // Remembers which action failed so that performShare() can repeat it.
    private sealed class UiState {
        object Idle : UiState()

        object Failed : UiState()

        class Retry(val comment: String) : UiState()
    }
}

/** Deletes the photo from the project's step-by-step photos (DataRepository.attachToGroup). */
private fun DataRepository.deletePhoto(projectId: Long, photoId: Long): Completable =
        attachToGroup(projectId, photoId)
