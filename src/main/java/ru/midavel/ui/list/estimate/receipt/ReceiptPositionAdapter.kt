/*
 * Shows receipt positions in a RecyclerView. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK, and getItemViewType returns the item's layout id. onCreateViewHolder inflates
 * that layout into a ReceiptPositionViewHolder, and onBindViewHolder fills the row and then
 * colours it by its position.
 */
package ru.midavel.ui.list.estimate.receipt

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.midavel.R
import ru.midavel.mapping.inflateView

class ReceiptPositionAdapter : ListAdapter<ReceiptPositionItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks use the items' equals, so a position counts as the same and unchanged only
         * when it equals the old one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReceiptPositionItem>() {

            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(oldItem: ReceiptPositionItem, newItem: ReceiptPositionItem) = oldItem == newItem

            override fun areContentsTheSame(oldItem: ReceiptPositionItem, newItem: ReceiptPositionItem) = areItemsTheSame(oldItem, newItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReceiptPositionViewHolder(parent.inflateView(viewType, false))

    override fun getItemViewType(position: Int) = getItem(position).getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReceiptPositionViewHolder) {
            holder.bind(getItem(position))
            applyRowColor(holder, position)
        }
    }

    private fun applyRowColor(holder: ReceiptPositionViewHolder, position: Int) {
        // Even positions get white and odd ones gray, e.g. position 0 white, 1 gray, 2 white.
        val colorId = if (position % 2 == 0) R.color.white else R.color.gray_F5
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.context, colorId))
    }

}
