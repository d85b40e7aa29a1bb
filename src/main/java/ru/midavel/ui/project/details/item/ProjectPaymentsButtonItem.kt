/*
 * Holds which of two payments buttons a project-details list entry shows, checking payments or
 * adding one.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectPaymentsButtonItem(
        val buttonType: ButtonType
): AdapterItem() {

    override fun getViewType() = R.layout.item_project_details_payments

    enum class ButtonType {
        CHECK_PAYMENTS, ADD_PAYMENT
    }

    companion object
}
