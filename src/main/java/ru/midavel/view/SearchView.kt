/*
 * View contract for an image search screen that shows the query, lists of ImageInfo results or
 * ImageItem images, or a load error.
 */
package ru.midavel.view

import com.arellomobile.mvp.MvpView
import ru.midavel.data.ImageInfo
import ru.midavel.ui.list.images_picker.ImageItem

interface SearchView : MvpView {

    fun showQuery(query: String)

    fun showLoadError(error: Throwable)

    fun showResults(results: List<ImageInfo>)

    fun showImages(images: List<ImageItem>)
}
