/*
 * Row for picking a user to add. It shows the avatar, display name and email, hides the delete
 * icon in the layout, and reports the user's email when the row is tapped.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.estimate.item.UserItem
import ru.midavel.util.image.ProfileImageLoader

class EstimateSelectNewUserFromListViewHolder(
  itemView: View,
  private val onUserSelected: (String) -> Unit
) :
  ItemViewHolder<UserItem>(itemView) {

  @BindView(R.id.estimate_user_list_item_delete_user)
  lateinit var deleteButton: ImageView
  @BindView(R.id.estimate_user_list_item_avatar)
  lateinit var avatar: ImageView
  @BindView(R.id.estimate_user_list_item_name)
  lateinit var name: TextView
  @BindView(R.id.estimate_user_list_item_email)
  lateinit var email: TextView

  override fun initViews() {
    ButterKnife.bind(this, itemView)
  }

  override fun bind(item: UserItem) {
    val user = item.user
    email.text = user.email
    // Hidden on every bind, so a row in this picker never offers a delete action, even when its
    // view is recycled.
    deleteButton.visibility = View.GONE
    name.text = user.getDisplayName()
    // A missing email is passed on as an empty string, so the callback always receives a non-null
    // value.
    itemView.setOnClickListener { onUserSelected(item.user.email ?: "") }
    ProfileImageLoader.loadProfileImage(avatar, user.imageUrl)
  }

}
