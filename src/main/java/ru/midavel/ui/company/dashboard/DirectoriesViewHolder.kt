/*
 * Shows a preview card of up to four directories and reports a pricing scope when tapped. A fixed
 * pool of four DirectoryPositionViewHolder rows is built once and added back into itemsLayout on
 * each bind. The preview subtype sets the title, whether rows get a count, and selectedType. The
 * click listener set in initViews reads selectedType at click time.
 */
package ru.midavel.ui.company.dashboard

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.midavel.R
import ru.midavel.dashboard.model.company.DirectoriesPreview
import ru.midavel.ui.directory.PricingScope
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

internal class DirectoriesViewHolder(
    itemView: View,
    private val clickListener: ((PricingScope) -> Unit)
) : ItemViewHolder<DirectoriesItem>(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)!!
    private val itemsLayout: LinearLayout = itemView.findViewById(R.id.items_layout)!!

    /**
     * take(DIR_MAX_COUNT) in bind keeps every index inside this pool.
     */
    private val positionViews = List(DIR_MAX_COUNT) { DirectoryPositionViewHolder(itemsLayout) }

    /**
     * Read when the click happens, so a click always reports the scope from the latest bind.
     */
    private var selectedType = PricingScope.PROJECT

    override fun initViews() {
        itemView.setOnRippleClickListener {
            clickListener.invoke(selectedType)
        }
    }

    override fun bind(item: DirectoriesItem) {
        // Rows must be detached first, because Android refuses to add a view that still has a
        // parent.
        itemsLayout.removeAllViews()

        when (val directories = item.directories) {
            is DirectoriesPreview.CompanyDirectories -> {
                selectedType = PricingScope.PROJECT
                titleView.text = itemView.context.getString(R.string.directory_title)

                // For example, six directories show only the first four.
                directories.directories.take(DIR_MAX_COUNT).forEachIndexed { index, directory ->
                    val viewHolder = positionViews[index]
                    // A null count hides the row's count view.
                    viewHolder.bind(directory.title, null)
                    itemsLayout.addView(viewHolder.itemView)
                }
            }
            is DirectoriesPreview.GlobalDirectories -> {
                selectedType = PricingScope.GLOBAL
                titleView.text = itemView.context.getString(R.string.directory_global_pricing_title)

                directories.directories.take(DIR_MAX_COUNT).forEachIndexed { index, directory ->
                    val viewHolder = positionViews[index]
                    viewHolder.bind(directory.title, directory.colorInt)
                    itemsLayout.addView(viewHolder.itemView)
                }
            }
        }
    }

    companion object {
        private const val DIR_MAX_COUNT = 4
    }
}
