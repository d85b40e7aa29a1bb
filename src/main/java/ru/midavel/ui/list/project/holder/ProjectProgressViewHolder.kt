/*
 * Shows a project's total cost with its currency sign, and its progress as a percentage.
 * ButterKnife fills the two text fields in initViews, which must run before bind reads them.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.format.AmountFormatter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectProgressItem

class ProjectProgressViewHolder(itemView: View) :
    ItemViewHolder<ProjectProgressItem>(itemView) {

    /**
     * lateinit: reading this before ButterKnife.bind runs throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.details_total_cost)
    lateinit var totalCost: TextView

    @BindView(R.id.details_progress)
    lateinit var progress: TextView

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    /**
     * The cost fills value_with_currency with the grouped amount as the first argument and the
     * currency sign as the second. Progress fills the percent format.
     */
    override fun bind(item: ProjectProgressItem) {
        totalCost.text = context.getString(
            R.string.value_with_currency,
            AmountFormatter.toGroupedString(item.totalCost),
            item.currencySign
        )

        progress.text = context.getString(R.string.percent, item.progress)
    }
}
