/*
 * RecyclerView list adapter that shows suggestion groups and positions in one list, diffed by
 * SuggestionDiffCallback. Each item's layout id serves as its view type, which picks the holder to
 * inflate. Binding then casts the item back to the type that holder expects.
 */
package ru.midavel.ui.suggestion

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class SuggestionAdapter(
    private val onPositionClickListener: (item: DirectorySuggestionPositionItem) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(
    SuggestionDiffCallback
) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Only the position holder receives the click callback, and group holders get none. Unknown
     * layout ids throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_suggestion_position -> {
                SuggestionPositionViewHolder(parent.inflateView(viewType), onPositionClickListener)
            }
            R.layout.item_suggestion_group -> {
                SuggestionGroupViewHolder(parent.inflateView(viewType))
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold because each holder was created from the same item's view type; a
        // mismatched item would throw ClassCastException.
        when (holder) {
            is SuggestionPositionViewHolder -> {
                holder.bind(item as DirectorySuggestionPositionItem)
            }
            is SuggestionGroupViewHolder -> {
                holder.bind(item as SuggestionGroupItem)
            }
        }
    }
}
