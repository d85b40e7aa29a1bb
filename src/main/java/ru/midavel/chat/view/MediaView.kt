/*
 * Declares the Moxy view contract for a media viewer. A presenter pushes media items with a scroll
 * strategy, thumbnails and a file name. It also drives video play, pause, resume and stop, zoom,
 * rotation, the two progress indicators, the share sheet and closing.
 */
package ru.midavel.chat.view

import android.net.Uri
import com.arellomobile.mvp.MvpView
import ru.midavel.data.chat.MediaAttachment
import ru.midavel.chat.attachments2.ChatPresenter
import ru.midavel.ui.adapter.AdapterItem

interface MediaView : MvpView {
    fun hideGallery()

    fun playVideo()

    fun pauseVideo()

    fun stopVideo()

    fun resumeVideo()

    fun showMedia(media: List<AdapterItem>, scrollPosition: ChatPresenter.ScrollStrategy)

    fun showFileName(fileName: String)

    fun openUri(originalImageUri: Uri)

    fun rotateImage()

    fun close()

    fun hideAttachmentProgress()

    fun setZoom(zoom: Int)

    fun hideFullscreenProgress()

    fun showShareSheet()

    fun showFullscreenProgress()

    fun showThumbnails(attachments: List<MediaAttachment>)

    fun hideThumbnails()

    /**
     * An empty companion object named Holder; it adds no members to the interface.
     */
    companion object Holder
}
