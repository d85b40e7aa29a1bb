/*
 * Displays one project tile: its name, an unread-messages badge and the main photo with rounded
 * corners. Clicks report the project id and name through the callback passed in. Photos load
 * through Picasso with a home icon as placeholder and on error. A project without a photo cancels
 * any pending load, so the recycled view keeps the icon.
 */
package ru.midavel.ui.dashboard.projects

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util.image.RoundCornersTransformation
import ru.midavel.util2.setOnRippleClickListener

class ProjectViewHolder2(
    itemView: View,
    private val onProjectClickListener: (projectId: Long, projectName: String) -> Unit
) : ItemViewHolder<ProjectItem>(itemView) {
    companion object;

    private val imageView = itemView.findViewById<ImageView>(R.id.image)
    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val budgetView = itemView.findViewById<View>(R.id.budge)

    override fun initViews() {

    }

    override fun bind(item: ProjectItem) {
        // The listener is replaced on every bind so it reports the current item. A null name is
        // passed as an empty string.
        itemView.setOnRippleClickListener {
            onProjectClickListener(item.project.id, item.project.name.orEmpty())
        }

        nameView.text = item.project.name

        budgetView.isVisible = item.project.hasUnreadMessages

        if (!item.project.mainPhoto.isNullOrEmpty()) {
            Picasso.get().let { picasso ->
                val requestCreator: RequestCreator = picasso
                    .load(item.project.mainPhoto)
                    .noFade()
                    .fit()

                // Corner radius is 8 dp in pixels, applied by the transformation after the image
                // is fitted to the view.
                val roundness = dipToPix(itemView.context, 8f).toInt()

                requestCreator.transform(RoundCornersTransformation(roundness))
                requestCreator.placeholder(R.drawable.ic_home_24dp)
                requestCreator.error(R.drawable.ic_home_24dp)
                requestCreator.into(imageView)
            }
        } else {
            // Cancelling stops a load started for the view's previous item from later replacing
            // the icon.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(R.drawable.ic_home_24dp)
        }
    }
}
