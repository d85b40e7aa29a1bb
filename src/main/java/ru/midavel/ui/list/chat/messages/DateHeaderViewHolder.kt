/*
 * Shows a date header; the holder's root view must itself be a TextView, otherwise the cast in
 * bind throws ClassCastException.
 */
package ru.midavel.ui.list.chat.messages

import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import ru.midavel.ui.adapter.ItemViewHolder

class DateHeaderViewHolder(itemView: View) : ItemViewHolder<DateHeaderItem>(itemView) {

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: DateHeaderItem) {
        (itemView as TextView).text = item.date
    }

}
