/*
 * Shows one company subcontractor's name as the row's text, so the row view must itself be a
 * TextView, and reports that subcontractor when the row is tapped.
 */
package ru.midavel.ui.list.subcontractor.holder

import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import ru.midavel.project.CompanySubcontractor
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.subcontractor.item.CompanySubcontractorItem

class CompanySubcontractorViewHolder(
    private val onCompanySubcontractorClickListener: (CompanySubcontractor) -> Unit,
    itemView: View
) : ItemViewHolder<CompanySubcontractorItem>(itemView) {

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: CompanySubcontractorItem) {
        (itemView as TextView).text = item.info.name
        // The listener is replaced on every bind, so a recycled row reports the item it shows now.
        itemView.setOnClickListener {
            onCompanySubcontractorClickListener.invoke(item.info)
        }
    }
}
