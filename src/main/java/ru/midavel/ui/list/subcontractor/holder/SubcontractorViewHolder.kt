/*
 * Shows one subcontractor's colored name, marks the row selected through the given selector, and
 * reports a tap on the row as SELECT and a tap on deleteButton as DELETE. Both listeners are set
 * once in initViews and read selectedItem, which bind replaces with the item shown.
 */
package ru.midavel.ui.list.subcontractor.holder

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.subcontractor.SubcontractorAction
import ru.midavel.ui.subcontractor.item.SubcontractorItem

class SubcontractorViewHolder(
    private val itemSelector: (AdapterItem) -> Boolean,
    private val onSubcontractorClickListener: (SubcontractorItem, SubcontractorAction) -> Unit,
    itemView: View
) : ItemViewHolder<SubcontractorItem>(itemView) {

    @BindView(R.id.nameView)
    lateinit var nameView: TextView
    @BindView(R.id.deleteButton)
    lateinit var deleteButton: View

    /**
     * This stays null before the first bind, and both listeners ignore taps until then.
     */
    private var selectedItem: SubcontractorItem? =null

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        deleteButton.setOnClickListener {
            selectedItem?.let { onSubcontractorClickListener.invoke(it, SubcontractorAction.DELETE) }
        }

        itemView.setOnClickListener {
            selectedItem?.let { onSubcontractorClickListener.invoke(it, SubcontractorAction.SELECT) }
        }
    }

    override fun bind(item: SubcontractorItem) {
        selectedItem = item
        nameView.text = item.coloredName
        // This is set on every bind so a recycled row drops a stale selection.
        itemView.isSelected = itemSelector(item)
    }
}
