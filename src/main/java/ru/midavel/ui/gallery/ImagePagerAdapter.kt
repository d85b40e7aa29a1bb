/*
 * Pages through a list of image locations. Each page gets a new full-size zoomable PhotoView, and
 * Picasso loads the image into it asynchronously. The view itself is the page key, so
 * isViewFromObject compares by equality and destroyItem removes that same view.
 */
package ru.midavel.ui.gallery

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

class ImagePagerAdapter(private val images: List<String>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = images.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = PhotoView(container.context)
        container.addView(photoView, MATCH_PARENT, MATCH_PARENT)

        // position stays within images because getCount reports the list size.
        Picasso.get().load(images[position]).into(photoView)
        return photoView
    }
}
