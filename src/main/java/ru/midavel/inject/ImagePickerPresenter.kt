/*
 * Presenter for an image picker that loads the image list from AccountLoader once and wraps each
 * ImageInfo in an ImageItem. It caches the wrapped list, so later loadImages calls show it without
 * reloading. Selected ImageInfo objects are collected in a list, and after each selection or
 * deselection the title is rebuilt with the current count. showSelectedImages passes that list to
 * the view.
 */
package ru.midavel.inject

import android.content.Context
import android.content.res.Resources

import io.reactivex.rxkotlin.plusAssign

import ru.midavel.R
import ru.midavel.rx.applySchedulers
import ru.midavel.rx.schedulers.SchedulersProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.ImageInfo
import ru.midavel.data.repository.AccountLoader
import ru.midavel.ui.list.images_picker.ImageItem
import ru.midavel.view.SearchView

import java.util.ArrayList

class ImagePickerPresenter : DestroyAwareController<SearchView>() {

    lateinit var mediaStorageInteractor: AccountLoader
    lateinit var schedulersProvider: SchedulersProvider
    lateinit var resources: Resources
    /**
     * This cache is null until the first successful storage load.
     */
    private var imageItems: List<ImageItem>? = null
    /**
     * This is a list, so selecting the same image twice adds it twice, and deselecting removes
     * only one entry.
     */
    private val selectedImages: MutableList<ImageInfo> = mutableListOf()

    private fun updateTitle() {
        val size = selectedImages.size
        // With 0 selected the plain title is shown. With 3 selected the count-formatted title
        // receives 3.
        view.showQuery(when {
            size == 0 -> resources.getString(R.string.image_picker_title)
            else -> resources.getString(R.string.image_picker_title_count, size)
        })
    }

    fun showSelectedImages() {
        view.showResults(selectedImages)
    }

    fun loadImages(context: Context) {
        // A cached list is shown directly, and only a missing cache triggers a storage load.
        imageItems.takeIf { it != null }
                ?.also(view::showImages)
                ?: loadImagesFromStorage(context)
    }

    fun onImageDeselected(imageInfo: ImageInfo) {
        selectedImages -= imageInfo

        updateTitle()
    }

    fun onImageSelected(imageInfo: ImageInfo) {
        selectedImages += imageInfo

        updateTitle()
    }

    private fun loadImagesFromStorage(context: Context) {
        // Errors reach the view through doOnError. The empty error consumer in subscribe keeps
        // RxJava from raising an unhandled-error exception.
        val subscription = mediaStorageInteractor.loadAccounts(context)
                .map(::mapImageInfoToImageViewItem)
                .applySchedulers(schedulersProvider)
                .doOnSuccess(::onImagesLoaded)
                .doOnError(view::showLoadError).subscribe({ }, { })
        destroyViewDisposables += subscription
    }

    private fun mapImageInfoToImageViewItem(imageInfoList: List<ImageInfo>): List<ImageItem> {
        return imageInfoList.mapTo(ArrayList<ImageItem>(imageInfoList.size)) { ImageItem(it) }
    }

    private fun onImagesLoaded(imageItemList: List<ImageItem>) {
        imageItems = imageItemList
        view.showImages(imageItemList)
    }
}
