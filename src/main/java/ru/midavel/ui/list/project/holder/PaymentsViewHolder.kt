/*
 * Renders a payments action row as a text button. The item's button type picks both the label and
 * the value passed to the callback, so one holder class serves both add-payment and check-payments
 * rows.
 */
package ru.midavel.ui.list.project.holder

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.project.details.item.ProjectPaymentsButtonItem
import ru.midavel.ui.project.details.item.ProjectPaymentsButtonItem.ButtonType

class PaymentsViewHolder(
    itemView: View,
    private val onPaymentsButtonClickListener: (ButtonType) -> Unit
) : ItemViewHolder<ProjectPaymentsButtonItem>(itemView) {

    override fun initViews() {
    }

    /**
     * The item view must be a TextView, or the cast throws.
     */
    override fun bind(item: ProjectPaymentsButtonItem) {
        (itemView as TextView).text = itemView.getResources().getString(
            when (item.buttonType) {
                ButtonType.ADD_PAYMENT ->
                    R.string.project_details_payments_add_payment
                ButtonType.CHECK_PAYMENTS ->
                    R.string.project_details_payments_check_payments
            }
        )

        // The listener is replaced on every bind so that it captures the current item's type, and
        // a recycled row never reports the type of an earlier item.
        itemView.setOnClickListener {
            onPaymentsButtonClickListener(item.buttonType)
        }
    }
}
