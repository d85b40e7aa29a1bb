/*
 * Maps item layout ids to view holders for an estimate's user list; the view type is the layout
 * resource id itself. The add-user layout gets a holder wired to onAddNewUserClick. The user
 * layout gets a holder given the selection callback, which may be null. Any other id throws
 * IllegalArgumentException.
 */
package ru.midavel.ui.estimate.adapter

import android.view.View
import ru.midavel.R
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.UserItem
import ru.midavel.ui.list.estimate.holder.EstimateAddUserViewHolder
import ru.midavel.ui.list.estimate.holder.EstimateUserViewHolder

class EstimateUserHolderFactory(
    private val onAddNewUserClick: () -> Unit,
    private val userSelectedCallback: ((UserItem) -> Unit)?
) : ItemAdapter() {
    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder<*> = when (viewType) {
        R.layout.item_estimate_add_user         -> EstimateAddUserViewHolder(view, onAddNewUserClick)
        R.layout.item_estimate_user             -> EstimateUserViewHolder(view, userSelectedCallback)
        else                                    -> throw IllegalArgumentException("type $viewType not supported")
    }
}
