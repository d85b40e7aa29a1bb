/*
 * Row that offers adding a new user to an estimate. ButterKnife fills the button and label in
 * initViews. bind then sets the label from the item and sends button clicks to the callback.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.AddUserItem

class EstimateAddUserViewHolder(
  itemView: View,
  private val onAddNewUserClick: () -> Unit
) :
  ItemViewHolder<AddUserItem>(itemView) {

  @BindView(R.id.estimate_add_user)
  lateinit var addUserButton: View
  @BindView(R.id.estimate_select_user_action_label)
  lateinit var addUserActionLabel: TextView

  override fun initViews() {
    // Must run before bind, because the lateinit views are assigned here.
    ButterKnife.bind(this, itemView)
  }

  override fun bind(item: AddUserItem) {
    addUserButton.setOnClickListener { onAddNewUserClick() }
    addUserActionLabel.text = item.addingActionText
  }

}
