/*
 * A subheader list entry with a text resource and an optional icon resource; its item id is the
 * private subheader id passed in by the caller.
 */
package ru.midavel.ui.project.details.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectSubHeaderItem(
        private val subHeaderId: Long,
        @param:StringRes val textResId: Int,
        @param:DrawableRes val iconResId: Int?
): AdapterItem() {

    override fun getItemId() = subHeaderId

    override fun getViewType() = R.layout.item_project_details_subheader

    companion object
}
