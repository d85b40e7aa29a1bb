/*
 * Fills one payments-consolidation row after initViews has bound its TextViews. bind sets the
 * title and writes the four payment amounts with the table formatter. It then colours the
 * background and all five texts by the item's Highlight.
 */
package ru.midavel.ui.list.payment.consolidation

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.ui.adapter.ItemViewHolder

class CustomerPaymentsConsolidationViewHolder(itemView: View) : ItemViewHolder<CustomerPaymentsConsolidationItem>(itemView) {

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.contractPriceValue)
    lateinit var contractPriceValue: TextView
    @BindView(R.id.paidValue)
    lateinit var paidValue: TextView
    @BindView(R.id.doneValue)
    lateinit var doneValue: TextView
    @BindView(R.id.forPaymentValue)
    lateinit var forPaymentValue: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: CustomerPaymentsConsolidationItem) {
        // TOTAL rows show a fixed title from resources; WHITE and GRAY rows show the estimate
        // name.
        title.text = with(item) {
            when (type) {
                CustomerPaymentsConsolidationItem.Highlight.TOTAL -> itemView.context.getString(R.string.customer_payments_total_title)
                else -> estimateName
            }
        }
        with(item.paymentsInfo) {
            contractPriceValue.text = AmountFormatter.formatForTable(contractPrice)
            paidValue.text = AmountFormatter.formatForTable(paid)
            doneValue.text = AmountFormatter.formatForTable(done)
            forPaymentValue.text = AmountFormatter.formatForTable(forPayment)
        }

        // WHITE and GRAY give light backgrounds, and TOTAL uses the primary colour.
        val backgroundColor = when (item.type) {
            CustomerPaymentsConsolidationItem.Highlight.WHITE -> R.color.white
            CustomerPaymentsConsolidationItem.Highlight.GRAY -> R.color.gray_F5
            CustomerPaymentsConsolidationItem.Highlight.TOTAL -> R.color.colorPrimary
        }
        itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor))

        // Text colour is the inverse of the background: white on the primary-coloured TOTAL row
        // and primary on the others. Every bind sets it on all five views because rows are
        // recycled, and a reused TOTAL row would otherwise keep white text on a white background.
        val textColor = if (item.type == CustomerPaymentsConsolidationItem.Highlight.TOTAL) R.color.white else R.color.colorPrimary
        val parsedColor = ContextCompat.getColor(context, textColor)
        with(title) { setTextColor(parsedColor) }
        with(contractPriceValue) { setTextColor(parsedColor) }
        with(paidValue) { setTextColor(parsedColor) }
        with(doneValue) { setTextColor(parsedColor) }
        with(forPaymentValue) { setTextColor(parsedColor) }
    }
}
