/*
 * Maps layout ids to holders for a list of users to pick from. The add-user layout gets the add
 * callback. The user layout gets a holder that reports the pick as a String through
 * onUserSelected. Any other layout id throws IllegalArgumentException.
 */
package ru.midavel.ui.estimate.adapter

import android.view.View
import ru.midavel.R
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.estimate.holder.EstimateAddUserViewHolder
import ru.midavel.ui.list.estimate.holder.EstimateSelectNewUserFromListViewHolder

class EstimateUserListHolderFactory(
    private val onAddNewUserClick: () -> Unit,
    private val onUserSelected: (String) -> Unit
) : ItemAdapter() {
    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder<*> = when (viewType) {
        R.layout.item_estimate_add_user         -> EstimateAddUserViewHolder(view, onAddNewUserClick)
        R.layout.item_estimate_user             -> EstimateSelectNewUserFromListViewHolder(view, onUserSelected)
        else                                    -> throw IllegalArgumentException("type $viewType not supported")
    }
}
