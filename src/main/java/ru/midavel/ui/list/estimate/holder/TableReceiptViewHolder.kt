/*
 * Binds one receipt row of the estimate table and reports a tap on the row with its receipt. bind
 * sets the initiator avatar, a dated title with the optional comment, the formatted sum and a
 * background colour taken from the item's parity flag.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.receipt.Receipt
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.mapping.loadAvatar
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.ReceiptInfoRowItem

class TableReceiptViewHolder(
    itemView: View,
    private val onReceiptClickListener: Function1<Receipt, Unit>
) : ItemViewHolder<ReceiptInfoRowItem>(itemView) {

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView
    @BindView(R.id.receiptSum)
    lateinit var receiptSum : TextView
    @BindView(R.id.title)
    lateinit var title : TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: ReceiptInfoRowItem) {
        val receipt = item.receiptInfoRow.receiptInfo

        avatar.loadAvatar(receipt.initiatorAvatar)

        val date = DateFormatters.formatDate(receipt.date, false)
        val name = context.getString(R.string.receipts_title_with_date, date)

        // An empty comment leaves the title as the dated name alone; otherwise both parts are
        // joined through the range string.
        title.text = if (receipt.comment.isNotEmpty()) context.getString(R.string.range, name, receipt.comment) else name

        receiptSum.text = AmountFormatter.toFormattedDecimal(receipt.price)

        // Striping follows the item's isPositionEven value rather than the holder's adapter
        // position.
        val colorRes = if (item.receiptInfoRow.isPositionEven) R.color.white else R.color.gray_F5
        val color = ContextCompat.getColor(context, colorRes)

        itemView.setBackgroundColor(color)

        // The listener is replaced on every bind, so it always captures the receipt bound last.
        itemView.setOnClickListener {
            onReceiptClickListener.invoke(receipt)
        }
    }
}
