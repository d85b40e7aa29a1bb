/*
 * Shows a StepItem's name by casting the whole row view to TextView; unbinding and view setup do
 * nothing.
 */
package ru.midavel.ui.list.supply_request

import android.view.View
import android.widget.TextView
import ru.midavel.ui.adapter.ItemViewHolder

class StepViewHolder(itemView: View) : ItemViewHolder<StepItem>(itemView) {
    override fun bind(item: StepItem) {
        (itemView as TextView).text = item.name
    }

    override fun unbind() {}

    override fun initViews() {}
}
