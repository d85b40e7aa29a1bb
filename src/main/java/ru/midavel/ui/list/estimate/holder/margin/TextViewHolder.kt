/*
 * Shows a subheader row by passing item.indent to setText on the row view, which must be a
 * TextView or the cast throws.
 */
package ru.midavel.ui.list.estimate.holder.margin

import android.view.View
import android.widget.TextView
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.margin.SubheaderItem

class TextViewHolder(itemView: View) : ItemViewHolder<SubheaderItem>(itemView) {

    override fun initViews() { }

    override fun bind(item: SubheaderItem) {
        (itemView as TextView).setText(item.indent)
    }
}
