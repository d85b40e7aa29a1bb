/*
 * Map row with address text and coordinates; isEditable carries the permission to edit the
 * address.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectMapItem(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val isEditable: Boolean,
) : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_map
}
