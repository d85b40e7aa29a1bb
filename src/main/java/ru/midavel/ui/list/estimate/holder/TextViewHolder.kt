/*
 * Shows a step title; the item view itself must be a TextView, or the cast fails when the holder
 * is constructed.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.TextView

import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.StepItem

class TextViewHolder(itemView: View) : ItemViewHolder<StepItem>(itemView) {
    /**
     * There are no child views to bind.
     */
    override fun initViews() = Unit

    private val textView = itemView as TextView

    override fun bind(item: StepItem) {
        textView.text = item.step.title
    }
}
