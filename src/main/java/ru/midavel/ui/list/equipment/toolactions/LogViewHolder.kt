/*
 * Binds one log entry: the author's avatar, the text, the date with time, up to ten photo
 * thumbnails and a tap on the thumbnail strip that passes on the full photo list. The ten image
 * views are created once per holder and added to the container, then shown or hidden on each bind,
 * so binding again adds no views. An 8dp divider sits only between the thumbnails.
 */
package ru.midavel.ui.list.equipment.toolactions

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import kotlin.math.min
import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.loadAvatar
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util.image.RoundCornersTransformation
import ru.midavel.util2.setOnRippleClickListener

class LogViewHolder(
    itemView: View,
    private val onPhotosClickListener: (List<String>) -> Unit) :
    ItemViewHolder<ToolLogItem>(itemView) {

    private val avatarView = itemView.findViewById<ImageView>(R.id.avatar)!!
    private val dateTextView = itemView.findViewById<TextView>(R.id.date_text_view)!!
    private val imagesContainer = itemView.findViewById<LinearLayout>(R.id.images_container)!!
    private val titleView = itemView.findViewById<TextView>(R.id.title)!!
    /**
     * Ten fixed 30dp thumbnails start hidden, and bind shows only the ones that have a photo.
     */
    private val photoViews: List<ImageView> =
        MutableList(10) {
            ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    dipToPix(context, 30f).toInt(),
                    dipToPix(context, 30f).toInt()
                )
                visibility = View.GONE
                imagesContainer.addView(this)
            }
        }

    /**
     * The drawable is used only for its 8dp intrinsic width, which becomes the gap between
     * thumbnails.
     */
    private val space = object : ColorDrawable(){
        override fun getIntrinsicWidth(): Int {
            return dipToPix(context, 8f).toInt()
        }
    }

    init {
        imagesContainer.dividerDrawable = space
        imagesContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }

    override fun initViews() {
    }

    override fun bind(item: ToolLogItem) {
        avatarView.loadAvatar(item.log.userImageUrl)

        titleView.text = item.log.text
        dateTextView.text = context.getString(
            R.string.date_with_time_comma_separated,
            DateFormatters.formatDotSeparated(item.log.dateTime),
            DateFormatters.formatTime(item.log.dateTime)
        )

        // Index of the last thumbnail that has a photo to show
        val count = min(item.log.photos.lastIndex, photoViews.lastIndex)

        // With 3 photos, count is min(2, 9) = 2, so views 0 to 2 load and 3 to 9 hide. With no
        // photos, lastIndex is -1, so all ten hide. With 12 photos, only the first ten show.
        photoViews.indices.forEach { i ->
            if (i > count) {
                photoViews[i].isVisible = false
            } else {
                photoViews[i].isVisible = true
                Picasso.get()
                    .load(item.log.photos[i])
                    .centerCrop()
                    .fit()
                    .transform(RoundCornersTransformation(dipToPix(context, 4f).toInt()))
                    .placeholder(R.drawable.bg_rectangle_dark_8dp)
                    .error(R.drawable.bg_rectangle_dark_8dp)
                    .into(photoViews[i])
            }
        }

        // The listener is replaced on each bind so that it holds this entry's photos, and with no
        // photos a tap does nothing.
        imagesContainer.setOnRippleClickListener {
            if (item.log.photos.isNotEmpty()) {
                onPhotosClickListener(item.log.photos)
            }
        }
    }

    companion object {
    }
}
