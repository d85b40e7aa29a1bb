/*
 * Binds one suggested position row: a colored indicator for its resource kind, the name, a titled
 * price and an optional titled customer price. Clicking the row passes the bound item to the
 * adapter's callback.
 */
package ru.midavel.ui.suggestion

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.mapping.rowTypeColorRes
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class SuggestionPositionViewHolder(
    itemView: View,
    private val onHintPositionClickListener: (item: DirectorySuggestionPositionItem) -> Unit
) : ItemViewHolder<DirectorySuggestionPositionItem>(itemView) {

    private val indicatorView: View = itemView.findViewById(R.id.indicator)
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val priceForCustomerView: TextView = itemView.findViewById(R.id.price_for_customer)

    override fun initViews() {
    }

    override fun bind(item: DirectorySuggestionPositionItem) {
        indicatorView.setBackgroundResource(item.type.rowTypeColorRes)
        nameView.text = item.positionName
        // Both price lines fill value_with_title with a title string and the BigDecimal's
        // toString, so the price appears exactly as that text.
        priceView.text = context.getString(
            R.string.value_with_title,
            context.getString(R.string.price),
            item.price.toString()
        )
        // A null priceForCustomer sets the text to null, clearing any value left from a previously
        // bound item.
        priceForCustomerView.text = item.priceForCustomer?.run {
            context.getString(
                R.string.value_with_title,
                context.getString(R.string.for_customer),
                toString()
            )
        }
        // The listener is reset on every bind, so a recycled row reports its current item.
        itemView.setOnRippleClickListener { onHintPositionClickListener(item) }
    }
}
