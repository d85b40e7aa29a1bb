/*
 * Shows a ReceiptPositionItem in a row. initViews binds the three TextViews to their layout ids,
 * and bind writes the name and the table-formatted amount and cost into them.
 */
package ru.midavel.ui.list.estimate.receipt

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.ui.adapter.ItemViewHolder

class ReceiptPositionViewHolder(itemView: View) : ItemViewHolder<ReceiptPositionItem>(itemView) {

    @BindView(R.id.positionName)
    lateinit var positionName: TextView
    @BindView(R.id.positionAmount)
    lateinit var positionAmount: TextView
    @BindView(R.id.positionPrice)
    lateinit var positionPrice: TextView

    /**
     * bind reads these lateinit views, so this binding has to happen before any bind call.
     */
    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: ReceiptPositionItem) {
        positionName.text = item.name
        positionAmount.text = AmountFormatter.formatForTable(item.amount)
        positionPrice.text = AmountFormatter.formatForTable(item.cost)
    }
}
