/*
 * Binds a SectionItem by writing its name into the row view, so that row view must itself be a
 * TextView.
 */
package ru.midavel.ui.list.supply_request

import android.view.View
import android.widget.TextView
import ru.midavel.ui.adapter.ItemViewHolder

class SectionViewHolder(itemView: View) : ItemViewHolder<SectionItem>(itemView) {
    override fun bind(item: SectionItem) {
        (itemView as TextView).text = item.name
    }

    override fun unbind() {}

    override fun initViews() {}
}
