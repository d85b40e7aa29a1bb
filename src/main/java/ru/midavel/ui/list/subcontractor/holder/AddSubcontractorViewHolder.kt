/*
 * Add-subcontractor row where bind does nothing and taps on its addButton, not on the whole row,
 * call the given callback.
 */
package ru.midavel.ui.list.subcontractor.holder

import android.view.View
import android.widget.Button
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.subcontractor.item.AddSubcontractorItem

class AddSubcontractorViewHolder(
    private val onAddSubcontractorClickListener: () -> Unit,
    itemView: View
) : ItemViewHolder<AddSubcontractorItem>(itemView) {

    @BindView(R.id.addButton)
    lateinit var addButton: Button

    override fun initViews() {
        // Fills the @BindView fields, so it must run before the listener is set on the lateinit
        // addButton.
        ButterKnife.bind(this, itemView)
        addButton.setOnClickListener { onAddSubcontractorClickListener.invoke() }
    }

    override fun bind(item: AddSubcontractorItem) = Unit
}
