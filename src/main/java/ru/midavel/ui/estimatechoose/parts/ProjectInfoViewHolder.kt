/*
 * Fills a project header with the project's name and address and, when a photo path is set, a
 * rounded, centre-cropped photo loaded by Picasso.
 */
package ru.midavel.ui.estimatechoose.parts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util.image.RoundCornersTransformation

class ProjectInfoViewHolder(
    itemView: View
) : ItemViewHolder<ProjectInfoPartItem>(itemView) {

    /**
     * Unlike the two text views, this lookup has no !!, so a layout without the photo view does
     * not fail here.
     */
    private val photoImageView = itemView.findViewById<ImageView>(R.id.project_photo)
    private val projectName = itemView.findViewById<TextView>(R.id.project_name)!!
    private val projectAddress = itemView.findViewById<TextView>(R.id.project_address)!!

    override fun initViews() {
    }

    override fun bind(item: ProjectInfoPartItem) {
        with(item.project) {
            // Load the photo only when a non-blank path is set
            if (!mainPhoto?.trim().isNullOrEmpty()) {
                // fit() defers the load until the ImageView is measured; the home icon shows while
                // loading and on failure.
                Picasso.get().load(mainPhoto)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .transform(RoundCornersTransformation(context.dipToPix(8f).toInt()))
                    .placeholder(R.drawable.ic_home_24dp)
                    .error(R.drawable.ic_home_24dp)
                    .into(photoImageView)
            } else {
                // Cancelling first keeps a load started for a project previously bound to this
                // recycled holder from landing in the cleared view.
                Picasso.get().cancelRequest(photoImageView)
                photoImageView.setImageDrawable(null)
            }
            projectName.text = name
            projectAddress.text = address
        }
    }
}
