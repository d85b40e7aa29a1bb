package ru.midavel.ui.list.project_list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util.image.RoundCornersBorderTransformation

/**
 * Shows one project row. The button reports the project id, which may be null, and its name, with
 * an empty string when the name is null.
 */
class ProjectViewHolder(
    itemView: View,
    private val onProjectClickListener: (Long, String) -> Unit
) : ItemViewHolder<ProjectItem>(itemView) {

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.image)
    lateinit var image: ImageView
    @BindView(R.id.budge)
    lateinit var budge: View
    @BindView(R.id.button)
    lateinit var button: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: ProjectItem) {
        title.text = item.project.name?.trim()

        // A path that is null, empty or only whitespace skips loading and shows the home icon
        // instead.
        val mainPhoto = item.project.mainPhoto?.trim()
        if (!mainPhoto.isNullOrEmpty()) {
            Picasso.get().load(mainPhoto)
                .transform(RoundCornersBorderTransformation(dipToPix(context, 8f)))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_home_24dp)
                .error(R.drawable.ic_home_24dp)
                .into(image)
        } else {
            Picasso.get().cancelRequest(image)
            image.setImageResource(R.drawable.ic_home_24dp)
        }

        // Set again on every bind so a recycled row reports the project it now shows.
        button.setOnClickListener {
            onProjectClickListener(item.project.id, item.project.name ?: "")
        }
        // GONE rather than INVISIBLE, so the hidden badge takes no space.
        budge.visibility = if (item.project.hasUnreadMessages) View.VISIBLE else View.GONE
    }

    companion object {}
}
