/*
 * Holds the group header's text view and writes the group name into it on each bind; initViews
 * needs no setup.
 */
package ru.midavel.ui.suggestion

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder

class SuggestionGroupViewHolder(
    itemView: View
) : ItemViewHolder<SuggestionGroupItem>(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.name)

    override fun initViews() {
    }

    override fun bind(item: SuggestionGroupItem) {
        nameView.text = item.groupName
    }
}
