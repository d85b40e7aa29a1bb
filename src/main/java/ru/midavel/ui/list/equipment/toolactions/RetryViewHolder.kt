/*
 * Holder for the retry row, whose button calls the retry handler, wired once in init because the
 * row has no data to bind.
 */
package ru.midavel.ui.list.equipment.toolactions

import android.view.View
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class RetryViewHolder(itemView: View, private val onRetryClick: () -> Unit) : ItemViewHolder<RetryItem>(itemView) {

    private val retryButton = itemView.findViewById<View>(R.id.retry_button)!!

    init {
        retryButton.setOnRippleClickListener {
            onRetryClick()
        }
    }

    override fun initViews() {}

    override fun bind(item: RetryItem) {}
}
