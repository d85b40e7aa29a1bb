/*
 * Holder for the progress row, whose layout needs no data, so bind is empty.
 */
package ru.midavel.ui.list.equipment.toolactions

import android.view.View
import ru.midavel.ui.adapter.ItemViewHolder

class ProgressViewHolder(itemView: View) : ItemViewHolder<ProgressItem>(itemView) {
    override fun initViews() {}

    override fun bind(item: ProgressItem) {}
}
