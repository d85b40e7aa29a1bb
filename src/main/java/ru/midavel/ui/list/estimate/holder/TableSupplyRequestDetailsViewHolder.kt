/*
 * Shows one created supply request as a details row under its header: `bind` reads
 * `item.row.supplyRequest` to fill the amount, due date and two comment blocks. Each comment block
 * is shown only when its text is present. The delete button is shown only for deletable requests
 * and reports the request guid to the callback given at construction. The row shade follows the
 * parity of `item.index`. `initViews` must bind the lateinit views before `bind` runs.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.format.isEven
import ru.midavel.format.toFormattedDecimal
import ru.midavel.model.supply.CreatedSupplyRequest
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.SupplyRequestDetailsItem

class TableSupplyRequestDetailsViewHolder(itemView: View, private val onDeleteClickListener: (String) -> Unit) :
        ItemViewHolder<SupplyRequestDetailsItem>(itemView) {

    @BindView(R.id.amountTextView) internal lateinit var amountTextView: TextView
    @BindView(R.id.requiredDateTextView) internal lateinit var requiredDateTextView: TextView
    @BindView(R.id.comment) internal lateinit var commentTextView: TextView
    @BindView(R.id.commentTitle) internal lateinit var commentTitle: View
    @BindView(R.id.statusComment) internal lateinit var statusCommentTextView: TextView
    @BindView(R.id.statusCommentTitle) internal lateinit var statusCommentTitle: TextView
    @BindView(R.id.deleteButton) internal lateinit var deleteButton: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: SupplyRequestDetailsItem) {
        item.row.supplyRequest.let { request ->
            amountTextView.text = toFormattedDecimal(request.amount)
            requiredDateTextView.text = DateFormatters.formatDotSeparated(request.requiredDeliveryDate)
            commentTextView.text = request.comment
            statusCommentTextView.text = request.statusComment

            // `comment` is treated as non-null here, while `statusComment` below may be null, so
            // the two checks differ.
            val isNotEmptyComment = !request.comment.isEmpty()
            // The title and the text are hidden together, so an empty comment leaves no stray
            // label.
            commentTitle.visibility = if (isNotEmptyComment) View.VISIBLE else View.GONE
            commentTextView.visibility = if (isNotEmptyComment) View.VISIBLE else View.GONE

            if (isNotEmptyComment) {
                commentTextView.text = request.comment
            }

            // Both null and "" count as empty, which hides the status comment title and text
            // alike.
            val isNotEmptyStatusComment = !request.statusComment.isNullOrEmpty()
            statusCommentTitle.visibility = if (isNotEmptyStatusComment) View.VISIBLE else View.GONE
            statusCommentTextView.visibility = if (isNotEmptyStatusComment) View.VISIBLE else View.GONE

            if (isNotEmptyStatusComment) {
                statusCommentTextView.text = request.statusComment
            }


            // The visibility is set on every bind, so a recycled holder cannot keep a button shown
            // for an earlier deletable request.
            deleteButton.visibility = if (!request.canDelete) View.GONE else View.VISIBLE
            // A new listener is attached on each bind, so a click always reports the guid of the
            // request bound last.
            deleteButton.setOnClickListener(DeleteClickListener(request, this))

            // Zebra striping: index 0 gives white, index 1 gives gray_F5, index 2 gives white
            // again.
            itemView.setBackgroundResource(if (item.index.isEven) R.color.white else R.color.gray_F5)
        }
    }

    /**
     * Being nested, the listener can call the holder's private `onDeleteClickListener` directly.
     */
    private class DeleteClickListener(private val request: CreatedSupplyRequest,
                                      private val holder: TableSupplyRequestDetailsViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            holder.onDeleteClickListener(request.guid)
        }
    }
}
