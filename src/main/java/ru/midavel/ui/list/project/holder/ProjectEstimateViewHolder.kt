/*
 * Renders one estimate row: a circle colored by status, the name with an optional unread marker at
 * its end, and the sum with a currency sign. The click listener is attached once in initViews and
 * reads the item that bind stores, so a recycled holder reports the estimate it was last bound to.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.format.toGroupedString
import ru.midavel.mapping.statusColorRes
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectEstimateItem as EstimateItem
import ru.midavel.ui.widget.ColoredCircle
import ru.midavel.util2.setTextOrMakeGone as setTextOrHide

class ProjectEstimateViewHolder(
        private val onEstimateClickListener: (EstimateItem) -> Unit,
        itemView: View
) : ItemViewHolder<EstimateItem>(itemView) {

    @BindView(R.id.circle)
    lateinit var circleView: ColoredCircle

    @BindView(R.id.name)
    lateinit var estimateName: TextView

    @BindView(R.id.sum)
    lateinit var estimateSumTextView: TextView

    /**
     * Null until the first bind, so a click before then calls nothing.
     */
    private var estimate: EstimateItem? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        itemView.setOnClickListener({ estimate?.let(onEstimateClickListener) })
    }

    override fun bind(item: EstimateItem) {
        estimate = item
        circleView.setColorResource(item.status.statusColorRes)
        estimateName.text = item.name
        // Only the end slot gets a drawable; passing 0 clears it, so a recycled row that showed
        // the unread marker loses it when bound to a read estimate.
        estimateName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (item.hasUnreadMessages) R.drawable.ic_red_circle_8_with_top_padding else 0, 0)
        // A null sum stays null through both lets, so setTextOrHide receives null rather than a
        // formatted string.
        val sumWithCurrencySign = item.sum
                ?.let { toGroupedString(it) }
                ?.let { context.getString(R.string.value_with_currency, it, item.currencySign) }
        estimateSumTextView.setTextOrHide(sumWithCurrencySign)
    }
}
