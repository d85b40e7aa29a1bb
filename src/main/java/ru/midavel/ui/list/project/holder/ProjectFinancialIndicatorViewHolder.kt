/*
 * Builds one styled line for a financial indicator: a title picked by indicator type, then the
 * grouped value with currency sign in bold, then an optional bold percentage with its own color.
 * Everything is built in one SpannableStringBuilder, with spans applied right after each append,
 * and the result is copied into a SpannableString for the TextView. PLAN is drawn in gray for both
 * value and percentage; the other types use white text and a blue percentage.
 */
package ru.midavel.ui.list.project.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.format.formatWithGroupDelimiter
import ru.midavel.format.toGroupedString
import ru.midavel.format.withNonBreakingSpaces
import ru.midavel.mapping.getCompatColor
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectFinancialIndicatorItem as FinancialIndicatorItem

class ProjectFinancialIndicatorViewHolder(itemView: View) : ItemViewHolder<FinancialIndicatorItem>(itemView) {

    @BindView(R.id.value)
    lateinit var value: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: FinancialIndicatorItem) {
        val textWithAllParts = SpannableStringBuilder()
        // The when is used as an expression over the enum without an else, so a new indicator type
        // won't compile until it gets a title here.
        textWithAllParts.append(context.getString(when (item.type) {
            FinancialIndicatorItem.FinancialIndicatorType.CURRENT_PROFIT -> R.string.project_details_current_profit_title
            FinancialIndicatorItem.FinancialIndicatorType.BUDGET_SAVING -> R.string.project_details_budget_saving_title
            FinancialIndicatorItem.FinancialIndicatorType.FORECAST_PROFIT -> R.string.project_details_forecast_profit_title
            FinancialIndicatorItem.FinancialIndicatorType.PLAN -> R.string.project_details_plan_title
        }))

        val defaultTextColor = getCompatColor(context,
                if (item.type == FinancialIndicatorItem.FinancialIndicatorType.PLAN) R.color.gray_C6 else R.color.white)
        val financialValue = toGroupedString(item.financialValue)
        val regularValue = withNonBreakingSpaces(context.getString(R.string.value_with_currency, financialValue,
                item.currencySign))
        if (regularValue.isNotEmpty()) {
            textWithAllParts.append("  ")
            textWithAllParts.append(regularValue)
            // The span starts at lastIndex minus the value length, one index before the value, so
            // it also covers the last separator space. Example: title "Plan" (4) plus two spaces
            // gives length 6; a 5-character value makes length 11, lastIndex 10, and start 5,
            // which is a space.
            textWithAllParts.setSpan(StyleSpan(android.graphics.Typeface.BOLD), textWithAllParts.lastIndex - regularValue.length, textWithAllParts.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Applied after the value but before the percentage, so it covers the title and value;
        // being inclusive at both ends, it also grows over text appended later at its end.
        textWithAllParts.setSpan(ForegroundColorSpan(defaultTextColor), 0, textWithAllParts.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        val percentageColor = getCompatColor(context, if (item.type == FinancialIndicatorItem.FinancialIndicatorType.PLAN) R.color.gray_C6 else R.color.blue)
        // A null percentage becomes an empty string, so the block below is skipped and no trailing
        // spaces are added.
        val percentage = withNonBreakingSpaces(item.percentage
                ?.let { formatWithGroupDelimiter(it, maxFractionDigits = 1) }
                ?.let { context.getString(R.string.percent_string, it) }
                .orEmpty())
        if (percentage.isNotEmpty()) {
            textWithAllParts.append("  ")
            textWithAllParts.append(percentage)
            // Uses the same offset rule as the value span, so the color and bold also start on the
            // space before the percentage.
            textWithAllParts.setSpan(ForegroundColorSpan(percentageColor), textWithAllParts.lastIndex - percentage.length, textWithAllParts.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textWithAllParts.setSpan(StyleSpan(android.graphics.Typeface.BOLD), textWithAllParts.lastIndex - percentage.length, textWithAllParts.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        value.text = SpannableString.valueOf(textWithAllParts)
    }
}
