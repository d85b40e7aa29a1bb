/*
 * Fills one payment row with its date, estimate name, formatted sum, optional comment, and edit
 * and delete buttons. ButterKnife binds the views in initViews, so the lateinit fields must not be
 * read before it runs. Each bind call sets every view from the item, so a recycled row keeps
 * nothing from the previous payment.
 */
package ru.midavel.ui.list.payment.register

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.ui.adapter.ItemViewHolder

class CustomerPaymentViewHolder(
    itemView: View, private val editListener: (CustomerPayment) -> Unit,
    private val removeListener: (CustomerPaymentItem) -> Unit
) : ItemViewHolder<CustomerPaymentItem>(itemView) {

    @BindView(R.id.item_payment_date)
    lateinit var dateView: TextView

    @BindView(R.id.item_payment_sum)
    lateinit var paymentSumView: TextView

    @BindView(R.id.item_payment_comment)
    lateinit var commentValue: TextView

    @BindView(R.id.item_payment_comment_title)
    lateinit var commentTitle: TextView

    @BindView(R.id.item_payment_estimate_name)
    lateinit var estimateName: TextView

    @BindView(R.id.item_payment_edit)
    lateinit var editButton: View

    @BindView(R.id.item_payment_delete)
    lateinit var deleteButton: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: CustomerPaymentItem) {
        // Listeners are replaced on every bind so they capture the current item. The edit callback
        // gets the bare payment, while the remove callback gets the whole list item.
        editButton.setOnClickListener { editListener(item.info) }
        deleteButton.setOnClickListener { removeListener(item) }
        editButton.visibility = if (item.isEditable) View.VISIBLE else View.GONE
        deleteButton.visibility = if (item.isEditable) View.VISIBLE else View.GONE
        dateView.text = DateFormatters.formatDate(item.info.date, false)
        estimateName.text = item.info.estimateName
        paymentSumView.text = AmountFormatter.toFormattedDecimal(item.info.sum)
        // A comment of only whitespace counts as empty. For example, "  " trims to "", which hides
        // both the comment and its title.
        val hasComment = item.info.comment.trim().isNotEmpty()
        commentValue.visibility = if (hasComment) View.VISIBLE else View.GONE
        commentTitle.visibility = if (hasComment) View.VISIBLE else View.GONE
        commentValue.text = item.info.comment
        // Alternate row background colours
        val colorRes = when (item.isEven) {
            true -> R.color.white
            false -> R.color.gray_F5
        }
        itemView.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}
