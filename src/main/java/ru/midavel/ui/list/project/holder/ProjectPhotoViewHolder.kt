/*
 * Shows a project photo thumbnail with its formatted creation date and optional description, and
 * reports the item on click. bind chooses between a Picasso load and a placeholder set directly,
 * based on whether a thumbnail URL is present. The click listener set once in initViews reads the
 * item that bind stores.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.project.ProjectPhoto
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectPhotoItem

class ProjectPhotoViewHolder(
        private val onPhotoClickListener: (ProjectPhotoItem) -> Unit,
        itemView: View
) : ItemViewHolder<ProjectPhotoItem>(itemView) {

    @BindView(R.id.photo)
    lateinit var photoView: ImageView

    @BindView(R.id.date)
    lateinit var dateView: TextView

    @BindView(R.id.description)
    lateinit var descriptionView: TextView

    private var photoItem: ProjectPhotoItem? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        itemView.setOnClickListener({ photoItem?.let(onPhotoClickListener) })
    }

    override fun bind(item: ProjectPhotoItem) {
        photoItem = item
        val photo = item.photo

        if (photo.thumbnailUrl.isNotEmpty()) {
            loadPhoto(photo)
        } else {
            // Cancels any request still pending for this view, so a load started for a previously
            // bound photo can't finish later and replace the placeholder.
            Picasso.get().cancelRequest(photoView)
            photoView.setImageResource(R.drawable.ic_photo_placeholder)
        }

        dateView.text = DateFormatters.formatDate(photo.creationDate)
        if (photo.description.isNotEmpty()) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = photo.description
        } else {
            // INVISIBLE keeps the description's layout space, and its old text stays set but
            // hidden.
            descriptionView.visibility = View.INVISIBLE
        }
    }

    /**
     * The placeholder shows while loading and on error. fit resizes the image to the view's
     * measured bounds, and centerCrop fills the view by cropping.
     */
    private fun loadPhoto(photo: ProjectPhoto) {
        Picasso.get()
                .load(photo.thumbnailUrl)
                .error(R.drawable.ic_photo_placeholder)
                .placeholder(R.drawable.ic_photo_placeholder)
                .fit()
                .centerCrop()
                .into(photoView)
    }
}
