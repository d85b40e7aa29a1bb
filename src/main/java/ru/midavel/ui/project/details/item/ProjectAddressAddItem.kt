/*
 * Add-address row holding the current address text; data class equality compares that text.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectAddressAddItem(
    val address: String
): AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_add_address
}
