/*
 * Shows the project's main photo thumbnail, or a placeholder when there is none, and passes the
 * original photo URL to the callback on click. bind stores the photo state that the click listener
 * from initViews reads, so the callback fires only while the bound state is Loaded. The
 * container's clickable flag follows the same condition.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.project.ProjectMainPhoto
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.MainPhotoItem

class ProjectMainPhotoViewHolder(
        private val onMainPhotoClickListener: (String) -> Unit,
        itemView: View
) : ItemViewHolder<MainPhotoItem>(itemView) {

    @BindView(R.id.photo)
    lateinit var mainPhotoView: ImageView

    @BindView(R.id.photo_container)
    lateinit var mainPhotoViewContainer: View

    /**
     * Starts as NoPhoto, so a click before the first bind does nothing.
     */
    private var mainPhoto: ProjectMainPhoto = ProjectMainPhoto.NoPhoto

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        itemView.setOnClickListener({
            (mainPhoto as? ProjectMainPhoto.Loaded)?.let {
                onMainPhotoClickListener(it.originalUrl)
            }
        })
    }

    override fun bind(item: MainPhotoItem) {
        mainPhoto = item.projectMainPhoto
        mainPhotoViewContainer.isClickable = mainPhoto is ProjectMainPhoto.Loaded

        Picasso.get()
                .run {
                    // run returns the RequestCreator from whichever branch matched, and the error,
                    // placeholder, fit and centerCrop settings apply to both the URL load and the
                    // resource load.
                    when (val mainPhoto = item.projectMainPhoto) {
                        is ProjectMainPhoto.Loaded -> load(mainPhoto.thumbnailUrl)
                        is ProjectMainPhoto.NoPhoto -> load(R.drawable.ic_photo_placeholder)
                    }
                }
                .error(R.drawable.ic_photo_placeholder)
                .placeholder(R.drawable.ic_photo_placeholder)
                .fit()
                .centerCrop()
                .into(mainPhotoView)
    }
}
