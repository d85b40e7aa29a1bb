/*
 * Shows PreviewItem rows in a RecyclerView, diffing each submitted list with PreviewDiffCallback
 * and passing a tapped row's id to the constructor's listener.
 */
package ru.midavel.ui.equipment.preview

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.midavel.mapping.inflateView

class PreviewAdapter(
    private val onProjectClickListener: (Int) -> Unit
): ListAdapter<PreviewItem, PreviewViewHolder>(
    PreviewDiffCallback
) {

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * The view type is the item's layout resource id, so onCreateViewHolder can inflate it
     * directly.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).getViewType()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PreviewViewHolder(
        itemView = parent.inflateView(viewType),
        onProjectClickListener = onProjectClickListener
    )
}
