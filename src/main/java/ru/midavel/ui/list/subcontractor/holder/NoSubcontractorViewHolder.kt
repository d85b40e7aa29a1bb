/*
 * Row for choosing no subcontractor: the given selector sets its selected state, and taps on the
 * inner noSubcontractorView call the click callback.
 */
package ru.midavel.ui.list.subcontractor.holder

import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.subcontractor.item.NoSubcontractorItem

class NoSubcontractorViewHolder(
    private val itemSelector: (AdapterItem) -> Boolean,
    private val onNoSubcontractorClickListener: () -> Unit,
    itemView: View
) : ItemViewHolder<NoSubcontractorItem>(itemView) {

    @BindView(R.id.noSubcontractorView)
    lateinit var noSubcontractorView: View

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        noSubcontractorView.setOnClickListener { onNoSubcontractorClickListener() }
    }

    override fun bind(item: NoSubcontractorItem) {
        // This is recomputed on each bind so a recycled row does not keep a stale selection, and
        // the selector receives the item itself.
        itemView.isSelected = itemSelector(item)
    }
}
