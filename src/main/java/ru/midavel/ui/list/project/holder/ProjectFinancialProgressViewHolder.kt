/*
 * Shows current and coming amounts for revenue or expenses, with a progress bar between them. bind
 * picks the bar drawable and both titles from the item type. It sets the progress to the share of
 * current in current plus coming, and narrows the row by setting its right padding from
 * widthLoweringRate. REVENUE and EXPENSES_FOR_CUSTOMER share the revenue drawable but get
 * different current titles, while the coming title depends only on item.type.isRevenue.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import java.math.BigDecimal
import java.math.MathContext
import ru.midavel.R
import ru.midavel.format.toGroupedString
import ru.midavel.mapping.getDimenPixelInt
import ru.midavel.mapping.displayWidth
import ru.midavel.mapping.getDrawableByRes
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectFinancialProgressItem as FinancialProgressItem

class ProjectFinancialProgressViewHolder(
        itemView: View
) : ItemViewHolder<FinancialProgressItem>(itemView) {

    @BindView(R.id.currentValue)
    lateinit var currentValue: TextView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.comingValue)
    lateinit var comingValue: TextView

    @BindView(R.id.currentTitle)
    lateinit var currentTitle: TextView

    @BindView(R.id.comingTitle)
    lateinit var comingTitle: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: FinancialProgressItem) {
        val projectCurrencySign = item.currencySign
        comingValue.text = context.getString(R.string.value_with_currency, toGroupedString(item.projectFinancialProgress.coming), projectCurrencySign)
        currentValue.text = context.getString(R.string.value_with_currency, toGroupedString(item.projectFinancialProgress.current), projectCurrencySign)
        progressBar.progressDrawable = getDrawableByRes(context, when (item.type) {
            FinancialProgressItem.FinancialProgressType.REVENUE, FinancialProgressItem.FinancialProgressType.EXPENSES_FOR_CUSTOMER ->
                R.drawable.progress_drawable_project_revenue
            FinancialProgressItem.FinancialProgressType.EXPENSES -> R.drawable.progress_drawable_project_expenses
        })
        currentTitle.text = context.getString(when (item.type) {
            FinancialProgressItem.FinancialProgressType.REVENUE -> R.string.project_details_current_revenue_title
            FinancialProgressItem.FinancialProgressType.EXPENSES_FOR_CUSTOMER -> R.string.project_details_current_expenses_for_customer_title
            FinancialProgressItem.FinancialProgressType.EXPENSES -> R.string.project_details_current_expenses_title
        })
        comingTitle.text = context.getString(when (item.type.isRevenue) {
            true -> R.string.project_details_coming_revenue_title
            false -> R.string.project_details_coming_expenses_title
        })
        progressBar.progress = calculatePercent(item.projectFinancialProgress.current, item.projectFinancialProgress.coming)
        // The right padding is computed from the display width, not from the current padding, so
        // rebinding replaces it instead of adding to it; the other three sides are kept.
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, calculateEndPadding(item.widthLoweringRate), itemView.paddingBottom)
    }

    /**
     * Takes the display width minus twice the sum of recycler padding and margin, scales it by the
     * rate and truncates. Example: width 1080, dimensions 16 and 24 give 1080 - 80 = 1000; rate
     * 0.25 gives 250 px; rate 0 gives no padding.
     */
    private fun calculateEndPadding(widthLoweringRate: Float): Int = (
            (displayWidth(context) - (getDimenPixelInt(context, R.dimen.project_details_recycler_padding_horizontal) + getDimenPixelInt(context, R.dimen.project_details_margin_horizontal)) * 2)
                    * widthLoweringRate).toInt()

    /**
     * Returns |value| / (value + totalValue) * 100 at DECIMAL32 precision, truncated by toInt.
     * Example: current 30, coming 70 gives 30/100 = 0.3, so 30. Current -20, coming 100 gives
     * 20/80, so 25. A sum of zero or less returns 0 and avoids dividing by zero.
     */
    private fun calculatePercent(value: BigDecimal, totalValue: BigDecimal): Int {
        return if (value.add(totalValue) > BigDecimal.ZERO) {
            value.abs().divide(value.add(totalValue), MathContext.DECIMAL32).multiply(BigDecimal(100)).toInt()
        } else 0
    }

    companion object
}
