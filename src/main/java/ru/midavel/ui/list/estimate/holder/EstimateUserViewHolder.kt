/*
 * Row for a user already on the estimate. It shows the avatar, name and email. A ButterKnife click
 * binding on the delete icon passes the bound item to an optional delete listener.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.UserItem
import ru.midavel.util.image.ProfileImageLoader

class EstimateUserViewHolder(
  itemView: View,
  private var onDeleteListener: ((UserItem) -> Unit)?
) :
  ItemViewHolder<UserItem>(itemView) {

  @BindView(R.id.estimate_user_list_item_avatar)
  lateinit var avatar: ImageView
  @BindView(R.id.estimate_user_list_item_name)
  lateinit var name: TextView
  @BindView(R.id.estimate_user_list_item_email)
  lateinit var email: TextView
  /**
   * Kept from the last bind so the delete click knows which user to report. It stays null until
   * the first bind.
   */
  private var item: UserItem? = null

  override fun initViews() {
    ButterKnife.bind(this, itemView)
  }

  @OnClick(R.id.estimate_user_list_item_delete_user)
  fun deleteUser() {
    // Does nothing if no item has been bound yet or if no listener was given.
    item?.let { onDeleteListener?.invoke(it) }
  }

  override fun bind(item: UserItem) {
    this.item = item
    val user = item.user
    name.text = user.getDisplayName()
    email.text = user.email
    ProfileImageLoader.loadProfileImage(avatar, user.imageUrl)
  }

}
