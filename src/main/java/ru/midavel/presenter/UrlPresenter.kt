/*
 * Supplies the base photo presenter with a caller-set URL, which must be assigned before photoUrl
 * is read; sharing only loads that photo.
 */
package ru.midavel.presenter

import ru.midavel.inject.BasePhotoPresenter
import ru.midavel.view.PhotoView2

class UrlPresenter : BasePhotoPresenter<PhotoView2>() {

    lateinit var url: String

    override val photoUrl: String get() = url

    override fun performShare() = loadPhoto()
}
